/*
 * Supplies the window defaults for the test models: a title carrying the model's hash code, for
 * example "Testanwendung (12345)", a location of (0, 50) and a size of 300 by 200.
 */
package com.privotix.framework.tutorial;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;

import java.awt.Dimension;
import java.awt.Point;

public class TestApplicationView extends ApplicationView {

    private static final long serialVersionUID = 1L;

    public TestApplicationView(ApplicationModel model) {
        super(model);
    }

    @Override
    public String defaultTitle() {
        return new StringBuilder("Testanwendung (").append(getModel().hashCode()).append(")").toString();
    }

    @Override
    public Point initialLocation() {
        return new Point(0, 50);
    }

    @Override
    public Dimension initialDimension() {
        return new Dimension(300, 200);
    }

}
