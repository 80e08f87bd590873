/*
 * Plain service class that sums ints, echoes text and greets.
 */
package test.util.wsar;

public class Sample {
	public int add(int a, int b) {
		return a + b;
	}
	public String echoString(String str){
		return str;
	}
	public String helloworld() {
		return "你好世界";
	}
}
