/*
 * Binds one named value to a field of a target object through reflection, so that text read from
 * or written to a configuration file can pass into and out of that object. The constructor and
 * setValue store the text. When a field name and an object are present, they convert it to the
 * field's declared type and call the matching setter, retrying in superclasses when the lookup or
 * call fails. getValue works the other way, calling the matching getter and turning the result
 * into text. Without a field name or object, the entry only holds the string.
 */
package com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration;

import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.Util;

import java.lang.reflect.Method;
import java.util.Calendar;

public class HV_DataTransferEntry {

	private String _value = null;
	private String _fieldName = null;
	/**
	 * Target whose getters and setters are called; when it is null, the entry only keeps _value.
	 */
	private Object _obj;

	public HV_DataTransferEntry(Object object, String fieldName, String value) {
		// A null or empty field name leaves _fieldName null, which turns off all reflection for
		// this entry.
		if (fieldName != null && fieldName.length() > 0)
			_fieldName = fieldName;

		this._obj = object;

		// Setting the value here already writes it into the object's field, so building a
		// connected entry with an empty value sets that field to its empty form, e.g. 0 for an
		// int, false for a boolean, "" for a String.
		setValue(value);
	}

	public static String getTagSeperator() {
		return null;
	}

	public static String getArraySeperator() {
		return null;
	}

	/**
	 * Reads the field again through its getter on every call instead of returning the stored text,
	 * and caches the result in _value; without field or object, or when the lookup fails, the last
	 * stored text is returned.
	 */
	String getValue() {
		if (_fieldName == null || _fieldName.length() == 0) {
			return _value;
		}
		if (_obj == null) {
			return _value;
		}
		Class<?> c;
		c = _obj.getClass();
		Class<?> type = null;
		String methodName = "";
		try {
			// getDeclaredField searches only the object's own class, so a field declared in a
			// superclass fails here and is logged, unlike in setValue; e.g. field m_count gives
			// getter getCount, and names shorter than three characters throw into the catch.
			type = c.getDeclaredField(_fieldName)
					.getType();

			// getter name: the two-character field prefix is dropped
			methodName = "get" + _fieldName.substring(2, 3).toUpperCase()
					+ _fieldName.substring(3);

			Method mi;
			if (type.isPrimitive()) {
				if (type.equals(boolean.class)) {
					Class<?>[] cArgO = new Class[0];
					mi = c.getDeclaredMethod(methodName, cArgO);
					mi.setAccessible(true);
					Boolean bl = (Boolean) mi.invoke(_obj, (Object[]) cArgO);
					// Booleans become "1" or "0", forms that setValue maps back to true and false,
					// so a value written and read back stays the same.
					_value = bl.booleanValue() ? "1" : "0";

				} else if (type.equals(char.class)) {
					Class<?>[] cArgO = new Class[0];
					mi = c.getDeclaredMethod(methodName, cArgO);
					mi.setAccessible(true);
					Character bl = (Character) mi.invoke(_obj, (Object[]) cArgO);
					_value = bl.toString();

				} else if (type.equals(byte.class)) {
					Class<?>[] cArgO = new Class[0];
					mi = c.getDeclaredMethod(methodName, cArgO);
					mi.setAccessible(true);
					Byte bl = (Byte) mi.invoke(_obj, (Object[]) cArgO);
					_value = bl.toString();
				} else if (type.equals(short.class)) {
					Class<?>[] cArgO = new Class[0];
					mi = c.getDeclaredMethod(methodName, cArgO);
					mi.setAccessible(true);
					Short bl = (Short) mi.invoke(_obj, (Object[]) cArgO);
					_value = bl.toString();
				} else if (type.equals(int.class)) {
					Class<?>[] cArgO = new Class[0];
					mi = c.getDeclaredMethod(methodName, cArgO);
					mi.setAccessible(true);
					Integer bl = (Integer) mi.invoke(_obj, (Object[]) cArgO);
					_value = bl.toString();
				} else if (type.equals(long.class)) {
					Class<?>[] cArgO = new Class[0];
					mi = c.getDeclaredMethod(methodName, cArgO);
					mi.setAccessible(true);
					Long bl = (Long) mi.invoke(_obj, (Object[]) cArgO);
					_value = bl.toString();
				} else if (type.equals(float.class)) {
					Class<?>[] cArgO = new Class[0];
					mi = c.getDeclaredMethod(methodName, cArgO);
					mi.setAccessible(true);
					Float bl = (Float) mi.invoke(_obj, (Object[]) cArgO);
					_value = bl.toString();
				} else if (type.equals(double.class)) {
					Class<?>[] cArgO = new Class[0];
					mi = c.getDeclaredMethod(methodName, cArgO);
					mi.setAccessible(true);
					Double bl = (Double) mi.invoke(_obj, (Object[]) cArgO);
					_value = bl.toString();
				}
			} else
			if (type.equals(String.class)) {
				Class<?>[] cArgO = new Class[0];
				mi = c.getDeclaredMethod(methodName, cArgO);
				mi.setAccessible(true);
				String bl = (String) mi.invoke(_obj, (Object[]) cArgO);
				_value = bl;
			} else
			if (type.equals(Calendar.class)) {
				Class<?>[] cArgO = new Class[0];
				mi = c.getDeclaredMethod(methodName, cArgO);
				mi.setAccessible(true);
				Calendar bl = (Calendar) mi.invoke(_obj, (Object[]) cArgO);
				// Formatted with the same Util.isoDateTimeFormat_Space pattern that setValue
				// parses, so both directions use one text form.
				_value = Util.isoDateTimeFormat_Space.format(bl.getTime());
			} else {
				// Any other non-primitive field type ends in the catch, which logs it and returns
				// the previous text.
				throw new Exception("This part is not yet implemented");
			}
		} catch (Exception err) {
			MTUtil.logprint(1,
					"---   _fieldName = " + _fieldName + "   ---");
			if (type != null)
				MTUtil.logprint(1,
						"      type       = " + type.getSimpleName());
			MTUtil.logprint(1,
					"      methodName = " + methodName);
			MTUtil.logprint(1, "==>   FAILURE!!!\n");
			System.err.println(err);
		}

		return _value;
	}

	/**
	 * Stores null as the empty string; then, if a field and an object are bound, pushes the text
	 * into the field, starting the lookup at the object's runtime class.
	 */
	public void setValue(final String value) {
		if (value == null)
			_value = "";
		else
			_value = value;
		if (_fieldName == null || _fieldName.length() == 0) {
			return;
		}
		if (_obj == null) {
			return;
		}

		Class<?> c;
		c = _obj.getClass();

		setValue(value, c);
	}

	/**
	 * Converts _value to the field type found in c and calls the one-argument setter; parse errors
	 * and lookup failures both land in the catch, which repeats the attempt on the superclass.
	 */
	private void setValue(final String value, final Class<?> c) {
		Class<?> type = null;
		String methodName = "";
		try {
			type = c.getDeclaredField(_fieldName).getType();
			// setter name: the two-character field prefix is dropped
			methodName = "set" + _fieldName.substring(2, 3).toUpperCase()
					+ _fieldName.substring(3);

			Method mi;
			Class<?>[] cArgO = new Class[1];
			if (type.isPrimitive()) {
				if (type.equals(boolean.class)) {
					// The comparison is case-sensitive: null, empty, "0" and "false" become false,
					// while any other text, such as "1", "yes" or "FALSE", becomes true; _value
					// keeps the normalized "true" or "false".
					if (_value == null || _value.isEmpty()
							|| "0".equals(_value)
							|| Boolean.toString(false).equals(_value)) {
						_value = Boolean.toString(false);
					} else {
						_value = Boolean.toString(true);
					}

					cArgO[0] = boolean.class;
					mi = c.getDeclaredMethod(methodName, cArgO);
					mi.setAccessible(true);
					mi.invoke(_obj, Boolean.parseBoolean(_value));
				} else if (type.equals(char.class)) {
					cArgO[0] = char.class;
					mi = c.getDeclaredMethod(methodName, cArgO);
					mi.setAccessible(true);
					// Only the first character is passed; empty text makes charAt throw into the
					// catch.
					char bl = _value.charAt(0);
					mi.invoke(_obj, bl);
				} else if (type.equals(byte.class)) {
					// Empty numeric text counts as zero; text that does not parse or is out of
					// range, such as "300" for a byte, throws NumberFormatException into the
					// catch.
					if (_value == null || _value.isEmpty())
						_value = "0";
					cArgO[0] = byte.class;
					mi = c.getDeclaredMethod(methodName, cArgO);
					mi.setAccessible(true);
					byte bl = Byte.valueOf(_value);
					mi.invoke(_obj, bl);
				} else if (type.equals(short.class)) {
					if (_value == null || _value.isEmpty())
						_value = "0";
					cArgO[0] = short.class;
					mi = c.getDeclaredMethod(methodName, cArgO);
					mi.setAccessible(true);
					short bl = Short.valueOf(_value);
					mi.invoke(_obj, bl);
				} else if (type.equals(int.class)) {
					if (_value == null || _value.isEmpty())
						_value = "0";
					cArgO[0] = int.class;
					mi = c.getDeclaredMethod(methodName, cArgO);
					mi.setAccessible(true);
					int bl = Integer.valueOf(_value);
					mi.invoke(_obj, bl);
				} else if (type.equals(long.class)) {
					if (_value == null || _value.isEmpty())
						_value = "0";
					cArgO[0] = long.class;
					mi = c.getDeclaredMethod(methodName, cArgO);
					mi.setAccessible(true);
					long bl = Long.valueOf(_value);
					mi.invoke(_obj, bl);
				} else if (type.equals(float.class)) {
					if (_value == null || _value.isEmpty())
						_value = "0";
					cArgO[0] = float.class;
					mi = c.getDeclaredMethod(methodName, cArgO);
					mi.setAccessible(true);
					float bl = Float.valueOf(_value);
					mi.invoke(_obj, bl);
				} else if (type.equals(double.class)) {
					if (_value == null || _value.isEmpty())
						_value = "0";
					cArgO[0] = double.class;
					mi = c.getDeclaredMethod(methodName, cArgO);
					mi.setAccessible(true);
					double bl = Double.valueOf(_value);
					mi.invoke(_obj, bl);
				}
			} else {
				if (type.equals(String.class)) {
					cArgO[0] = String.class;
					mi = c.getDeclaredMethod(methodName, cArgO);
					mi.setAccessible(true);
					mi.invoke(_obj, _value);
				}
				if (type.equals(Calendar.class)) {
					cArgO[0] = Calendar.class;
					mi = c.getDeclaredMethod(methodName, cArgO);
					mi.setAccessible(true);
					Calendar bl = Calendar.getInstance();
					bl.setTime(Util.isoDateTimeFormat_Space.parse(_value));
					mi.invoke(_obj, bl);
				} else {
					// enum setters take the constant's ordinal as value
					cArgO[0] = null;
					// The setter is found by name alone: the first declared method with that name,
					// whatever its parameters.
					Method[] ml = c.getDeclaredMethods();
					Method m = null;
					for (Method mm : ml) {
						if (mm.getName().equals(methodName)) {
							m = mm;
							break;
						}
					}

					m.setAccessible(true);
					Class<?>[] paramType = m.getParameterTypes();
					// The text is an ordinal index: "2" selects the third constant, empty selects
					// the first, and an index out of range throws into the catch; other parameter
					// types get no call in this branch.
					if (paramType.length == 1 && paramType[0].isEnum()) {
						if (_value == null || _value.isEmpty()) {
							_value = "0";
						}
						Object[] xparams = { paramType[0].getEnumConstants()[Integer
								.parseInt(_value)] };
						m.invoke(_obj, xparams);
					}
					return;
				}
			}
		} catch (Exception err) {
			// the field may be declared in a superclass
			Class<?> parentClass = c.getSuperclass();
			// Climbs one class per failure until Object; only when no superclass is left is the
			// failure logged.
			if (parentClass != null && parentClass != Object.class) {
				setValue(value, parentClass);
				return;
			}
			MTUtil.logprint(1,
					"---   _fieldName = " + _fieldName + "   ---");
			MTUtil.logprint(1, "      objClass   = " + c);
			if (type != null)
				MTUtil.logprint(1,
						"      type       = " + type.getSimpleName());
			MTUtil.logprint(1,
					"      methodName = " + methodName);
			MTUtil.logprint(1, "==>   FAILURE!!!\n");
			System.err.println(err);
		}
	}

	public String getFieldName() {
		return _fieldName;
	}
}
