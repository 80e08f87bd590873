/*
 * Counts the lines of every .java file under a directory tree, printing per-file counts, nonzero
 * subdirectory subtotals and a framed grand total. countDir frames the report around count, which
 * recurses into subdirectories and sums countFile results; main's relative paths depend on the
 * working directory.
 */
package test.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class CodeCounter {
	public static int count(File dir) {
		if (dir == null)
			return 0;
		int lines = 0;
		File[] files = dir.listFiles();
		// not a directory or not readable
		if (files == null)
			return 0;

		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				int d = count(files[i]);
				// Recursion finishes first, so a subdirectory's file lines print before its
				// subtotal; zero subtotals are skipped.
				if (d > 0) System.out.println("Number of code lines in "+ files[i].getName() + " = " + d);
				lines += d;
			}	else if (files[i].getName().endsWith(".java")) {
				int f = countFile(files[i]);
				System.out.println("\t" + f + "\t" + files[i].getName());
				lines += f;
			}
		}
		return lines;
	}

	public static void countDir(String dir) {
		File countingDir = new File(dir);
		System.out.println("==================" + countingDir + "==================");
		int n1 = count(countingDir);
		System.out.println("=======================================================");
		System.out.println("Total number of code lines in " + countingDir + " = " + n1);
		System.out.println("=======================================================");
	}

	public static int countFile(File file) {
		try {
			BufferedReader br = new BufferedReader(new FileReader(file));
			// Blank lines count, and a last line without a newline counts too: "a\nb" and "a\nb\n"
			// both give 2.
			int n = 0;
			while (br.readLine() != null) n++;
			br.close();

			return n;
		}	catch (Exception ex) {
			// Any failure opening or reading gives 0, like an empty file.
			return 0;
		}
	}

	public static void main(String[] args) {
		countDir("src");
		countDir("test");
	}
}
