/*
 * Stand-in for the platform library's uploaded-file bean (com.talvibex.laser.service), which is not
 * to be had: only what this project uses.
 */
package com.talvibex.laser.service.suppercore.file;

public class FileBean {

	/** The file's content, Base64-encoded. */
	private byte[] bytes;

	private String fileType;

	private String originalFilename;

	private Long size;

	public byte[] getBytes() {
		return bytes;
	}

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getOriginalFilename() {
		return originalFilename;
	}

	public void setOriginalFilename(String originalFilename) {
		this.originalFilename = originalFilename;
	}

	public Long getSize() {
		return size;
	}

	public void setSize(Long size) {
		this.size = size;
	}
}
