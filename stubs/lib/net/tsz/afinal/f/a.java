/*
 * Stand-in for the afinal library's upload file, which no package registry serves: a small
 * replacement written from the app's callers. One file to upload, from a stream or a file path,
 * under a form field name.
 */
package net.tsz.afinal.f;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class a {
	public final String fileName;
	public final String fieldName;
	private final InputStream stream;
	private final String filePath;

	public a(String fileName, InputStream stream, String fieldName) {
		this.fileName = fileName;
		this.stream = stream;
		this.filePath = null;
		this.fieldName = fieldName;
	}

	public a(String fileName, String filePath, String fieldName) {
		this.fileName = fileName;
		this.stream = null;
		this.filePath = filePath;
		this.fieldName = fieldName;
	}

	/** The file's content. */
	public InputStream open() throws IOException {
		return filePath != null ? new FileInputStream(filePath) : stream;
	}
}
