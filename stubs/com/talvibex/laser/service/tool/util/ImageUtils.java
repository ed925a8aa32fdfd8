/*
 * Stand-in for the platform library's file helpers (com.talvibex.laser.service), which is not to be
 * had; hands on to java.util.zip.
 */
package com.talvibex.laser.service.tool.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ImageUtils {

	/** Writes the bytes to the file at path, creating its folder. */
	public static void writeImageToDisk(byte[] bytes, String path) {
		File file = new File(path);
		file.getAbsoluteFile().getParentFile().mkdirs();
		try {
			Files.write(file.toPath(), bytes);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Zips the files, each under its own name, into zipPath; with deleteSource the files are
	 * removed once zipped.
	 */
	public static void toZip(List<String> files, String zipPath, boolean deleteSource) throws IOException {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath))) {
			for (String path : files) {
				File file = new File(path);
				zip.putNextEntry(new ZipEntry(file.getName()));
				Files.copy(file.toPath(), zip);
				zip.closeEntry();
			}
		}
		if (deleteSource) {
			for (String path : files) {
				new File(path).delete();
			}
		}
	}
}
