/*
 * Test service whose methods return their input, or for echo3 a concatenation of all arguments.
 */
package test.integration;

public class Echo {
    public void echo1() {

    }

    public String echo2(String in) {
        return in;
    }

    /**
     * Appends the arguments in order, for example ("a", 5, {1.5, 2.0}) yields "a51.52.0"; a null
     * in2 throws.
     */
    public String echo3(String in0, int in1, double[] in2) {
        StringBuffer sb = new StringBuffer();
        sb.append(in0).append(in1);
        for (int i = 0; i < in2.length; ++i)
            sb.append(in2[i]);

        return sb.toString();
    }

    public Order echo4(Order order) {
        return order;
    }
}
