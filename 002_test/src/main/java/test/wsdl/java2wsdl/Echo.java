/*
 * Sample class whose echo overloads return their argument as a string; main prints the echo of a
 * fixed greeting.
 */
package test.wsdl.java2wsdl;

public class Echo {
	public Echo() {

	}

	public void Echo() {
	}

	public String echo(String s) {
		return s;
	}

	public String echo(Integer I) {
		return I.toString();
	}

	public String echo2(double d[]) {
		return d.toString();
	}

	public static void main(String[] argv) {
		Echo echo = new Echo();
		System.out.println(echo.echo("hello world!"));
	}
}
