/*
 * Mutable bean holding a boolean, an int and a String, set either all at once through the
 * three-argument constructor or one at a time through the setters. The no-argument constructor
 * leaves the values at false, 0 and null. The fields are protected, so subclasses, including ones
 * in other packages, can read and write them directly.
 */
package test.client.server;

public class Value {
	 // constructor 
	    public Value( boolean boolProperty, int integerProperty, 
	                  String stringProperty ) {
	        this.boolProperty = boolProperty;
	        this.integerProperty = integerProperty;
	        this.stringProperty = stringProperty;
	    }
	    
	    public Value() {
	    }
	    
	    // business methods 
	    public boolean getBoolProperty() {
	        return boolProperty;
	    }
	    
	    public int getIntegerProperty() {
	        return integerProperty;
	    }
	    
	    public String getStringProperty() {
	        return stringProperty;
	    }
	    
	    public void setBoolProperty( boolean boolProperty ) {
	        this.boolProperty = boolProperty;
	    }
	    
	    public void setIntegerProperty( int integerProperty ) {
	        this.integerProperty = integerProperty;
	    }
	    
	    public void setStringProperty( String stringProperty ) {
	        this.stringProperty = stringProperty;
	    }            
	   
	    // attributes 
	    protected boolean boolProperty;
	    protected int integerProperty;
	    protected String stringProperty;
}
