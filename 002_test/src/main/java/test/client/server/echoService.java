/*
 * Stateless service methods that turn their argument into a result: a greeting, the value plus
 * ten, or the same array with each element incremented.
 */
package test.client.server;

public class echoService
{
    public echoService(){}
    
    /**
     * Blocks the caller for 60000 ms; an interrupt ends the wait early and is swallowed.
     */
    public void echo1() {
        try
        {
			Thread.currentThread();
			Thread.sleep( 60000 );
        }
        catch( InterruptedException ex )
        {
        }
    }
    
    public String echo2( String name )
    {
        String ret = "Hello " + name + "!";
        
        return ret;
    }
    
    public int echo3( int value )
    {
        // Plain int addition wraps on overflow, so echo3(Integer.MAX_VALUE) returns
        // Integer.MIN_VALUE + 9.
        int ret = value + 10;
        return ret;
    }
    
    public int[] echo5( int[] intArray )
    {
        // increments the given array in place and returns it
        int[] ret = intArray;
        for( int i = 0; i < intArray.length; ++i )
            {
				ret[i] = intArray[i] + 1;
            }
        return ret;
    }
}
