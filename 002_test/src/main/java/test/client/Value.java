/*
 * Bean with Boolean, Integer and String properties, which echoService_Stub registers with the bean
 * factories as the Value XML type of echo4.
 */
package test.client;

/**
 * Client-side copy of the Value bean of the echo service; its properties are wrapper objects.
 */
public class Value {

    /**
     * Wrapper types let each property be null.
     */
    protected Boolean boolProperty;
    protected Integer integerProperty;
    protected String stringProperty;

    /**
     * The public no-argument constructor lets an empty instance be created and filled through the
     * setters.
     */
    public Value() {
    }

    public Boolean getBoolProperty() {
        return boolProperty;
    }

    public void setBoolProperty( Boolean boolProperty ) {
        this.boolProperty = boolProperty;
    }

    public Integer getIntegerProperty() {
        return integerProperty;
    }

    public void setIntegerProperty( Integer integerProperty ) {
        this.integerProperty = integerProperty;
    }

    public String getStringProperty() {
        return stringProperty;
    }

    public void setStringProperty( String stringProperty ) {
        this.stringProperty = stringProperty;
    }
}
