/*
 * Bean with two int coordinates and a label; Calculator.move takes one and returns a copy with x
 * shifted and the label extended.
 */
package org.beltavex.soap.client.calc;

/**
 * The bean of Calculator.move
 */
public class Point {
    private int x;
    private int y;
    private String label;

    public int getX() {
        return x;
    }

    public void setX( int x ) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY( int y ) {
        this.y = y;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel( String label ) {
        this.label = label;
    }
}
