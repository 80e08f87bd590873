/*
 * Shared instances stand for codes 1 and 2; fromString and fromValue map a code back to that
 * instance, or to null for any other code.
 */
package test.encoding;

public class EnumCity {
	private int strValue;
	public static final int _buaa = 1;
	public static final int _pku = 2;
	public static final EnumCity buaa = new EnumCity(_buaa);
	public static final EnumCity pku = new EnumCity(_pku);

	public EnumCity(int value) {
		super();
		strValue = value;
	}

	/**
	 * Matches the decimal text of each code, so "2" gives pku; a null s throws
	 * NullPointerException.
	 */
	public static EnumCity fromString(String s) {
		if (s.equals(Integer.toString(_buaa)))
			return buaa;
		if (s.equals(Integer.toString(_pku)))
			return pku;
		return null;
	}
	public EnumCity fromValue(int value) {
		if(value==_buaa)
			return buaa;
		if (value==_pku)
			return pku;
		return null;
	}
	public int getValue() {
		return strValue;
	}
	public String toString() {
		return Integer.toString(strValue);
	}
}
