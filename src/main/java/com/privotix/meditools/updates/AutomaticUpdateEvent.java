/*
 * Carries one of the manager's integer status codes, which is also, once autoboxed, the event's
 * source.
 */
package com.privotix.meditools.updates;

import java.util.EventObject;

public class AutomaticUpdateEvent extends EventObject {
			private static final long	serialVersionUID	= 1L;
			private int _type = 0;
			
			public AutomaticUpdateEvent(int type){
				super(type);
				_type = type;
			}
			
			public int getType(){
				return _type;
			}

}
