/*
 * Holds the settings QRCODEUtil.converImageColor reads: the center picture's size relative to the
 * QR image, its opacity over dark and light modules, and the color thresholds.
 */
package com.misaro.modules.tb.qrcode;

public class QRCODEUtilConverImageColorConfig {
	
	/**
	 * The alphas are java.awt.Color values from 0 to 255, and the levels are compared against each
	 * RGB channel.
	 */
	private float scale = 0.3f;
	private int alphaBlack = 150;
	private int alphaWhite = 50;
	private int blackLevel = 100;
	private int whiteLevel = 240;
	
	
	
	public float getScale() {
		return scale;
	}
	public void setScale(float scale) {
		this.scale = scale;
	}
	public int getAlphaBlack() {
		return alphaBlack;
	}
	public void setAlphaBlack(int alphaBlack) {
		this.alphaBlack = alphaBlack;
	}
	public int getAlphaWhite() {
		return alphaWhite;
	}
	public void setAlphaWhite(int alphaWhite) {
		this.alphaWhite = alphaWhite;
	}
	public int getBlackLevel() {
		return blackLevel;
	}
	public void setBlackLevel(int blackLevel) {
		this.blackLevel = blackLevel;
	}
	public int getWhiteLevel() {
		return whiteLevel;
	}
	public void setWhiteLevel(int whiteLevel) {
		this.whiteLevel = whiteLevel;
	}
	
	
}
