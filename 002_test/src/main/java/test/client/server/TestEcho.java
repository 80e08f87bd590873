/*
 * Returns the sum of two ints or a greeting for a name, each call first writing a marker to
 * standard error without a newline.
 */
package test.client.server;

public class TestEcho {
    public int add(int i, int j) {
        System.err.print("Hi add bggin!");
        
        return i+j;
        }
        
    public String echo( String name )
        {
            String ret = "Hello " + name + "!";
            System.err.print("Hi echo begin!");
        
            return ret;
        }   
}
