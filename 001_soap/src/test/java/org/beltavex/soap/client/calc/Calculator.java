package org.beltavex.soap.client.calc;

/**
 * A service deployed by EndToEndTest: a simple type, an array, a bean and a fault. WSDL2Java
 * writes its client classes into this same package.
 */
public class Calculator {

    public int add( int a, int b ) {
        // The sum wraps on int overflow.
        return a + b;
    }

    public int[] increment( int[] values ) {
        // A null array throws NullPointerException; an empty one gives an empty result.
        int[] result = new int[values.length];
        for ( int i = 0; i < values.length; i++ ) {
            result[i] = values[i] + 1;
        }
        return result;
    }

    public Point move( Point point, int dx ) {
        Point moved = new Point();
        moved.setX( point.getX() + dx );
        moved.setY( point.getY() );
        // A null label gives "null moved".
        moved.setLabel( point.getLabel() + " moved" );
        return moved;
    }

    public int divide( int a, int b ) {
        // A b of 0 throws ArithmeticException, which faultComesBackAsSOAPFaultException relies on.
        return a / b;
    }
}
