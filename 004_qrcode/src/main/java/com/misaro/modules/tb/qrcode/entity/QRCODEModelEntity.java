/*
 * Holds a QR template: the code colour plus two blend configs created with the entity. Only the
 * colour has a setter, so callers tune each config through the object its getter returns.
 */
package com.misaro.modules.tb.qrcode.entity;

import com.misaro.modules.tb.qrcode.QRCODEUtilConverImageColorConfig;

import java.awt.Color;

/**
 * 二维码模板：二维码的颜色，以及铺满整图和中间图片的配置
 */
public class QRCODEModelEntity {

	// 二维码的颜色
	private Color colorCover;

	// 铺满整个二维码的图片的配置
	private QRCODEUtilConverImageColorConfig imageColorConfigCover = new QRCODEUtilConverImageColorConfig();

	// 二维码中间的图片的配置
	private QRCODEUtilConverImageColorConfig imageColorConfigCenter = new QRCODEUtilConverImageColorConfig();

	public Color getColorCover() {
		return colorCover;
	}

	public void setColorCover(Color colorCover) {
		this.colorCover = colorCover;
	}

	public QRCODEUtilConverImageColorConfig getImageColorConfigCover() {
		return imageColorConfigCover;
	}

	public QRCODEUtilConverImageColorConfig getImageColorConfigCenter() {
		return imageColorConfigCenter;
	}
}
