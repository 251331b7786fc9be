/*
 * Builds a styled QR code image. The text is encoded, the code is recoloured with the template
 * colour, and an optional cover picture is blended in twice, first with the cover config and then
 * with the center config, each pass feeding the next. modelCrimson presets those three settings,
 * and addBorPicPaperCut places a finished code inside a border picture loaded from the classpath.
 */
package com.misaro.modules.tb.qrcode;

import com.misaro.modules.tb.imageTools.ImgTools;
import com.misaro.modules.tb.qrcode.entity.QRCODEModelEntity;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * 按模板生成带样式的二维码
 */
public class QRCODModelEUtil {

	/**
	 * 剪纸边框图片 (paperCut.png 为 400x400 的空白占位图，原图缺失)
	 */
	private static final String BORDER_PAPER_CUT = "/paperCut.png";

	/**
	 * 深红色模板
	 * @return
	 */
	public static QRCODEModelEntity modelCrimson() {
		// The new entity already holds both config objects, so the preset changes them in place.
		QRCODEModelEntity qrcodeModelEntity = new QRCODEModelEntity();
		qrcodeModelEntity.setColorCover(new Color(220, 20, 60));

		// 图片铺满整个二维码
		QRCODEUtilConverImageColorConfig configCover = qrcodeModelEntity.getImageColorConfigCover();
		configCover.setAlphaBlack(200);
		configCover.setAlphaWhite(0);
		configCover.setScale(1);

		// 图片在二维码中间
		QRCODEUtilConverImageColorConfig configCenter = qrcodeModelEntity.getImageColorConfigCenter();
		configCenter.setAlphaBlack(230);
		configCenter.setAlphaWhite(230);
		configCenter.setBlackLevel(0);
		configCenter.setWhiteLevel(300);

		return qrcodeModelEntity;
	}

	/**
	 * 根据模板生成二维码
	 * @param text 二维码内容
	 * @param qrcodeModelEntity 模板
	 * @param cover 覆盖的图片，为空时只改变二维码颜色
	 * @return
	 */
	public static BufferedImage build(String text, QRCODEModelEntity qrcodeModelEntity, BufferedImage cover) {
		QRCODEUtil qrcodeUtil = new QRCODEUtil();
		BufferedImage bufferedImage = qrcodeUtil.createQRImgOutToBuffedImage(text);
		// Recolouring runs before any blending, so a cover is laid over the coloured code.
		bufferedImage = qrcodeUtil.changeColorImage(bufferedImage, qrcodeModelEntity.getColorCover());

		if (cover != null) {
			bufferedImage = QRCODEUtil.converImageColor(bufferedImage, cover, qrcodeModelEntity.getImageColorConfigCover());
			bufferedImage = QRCODEUtil.converImageColor(bufferedImage, cover, qrcodeModelEntity.getImageColorConfigCenter());
		}
		return bufferedImage;
	}

	/**
	 * 添加剪纸边框
	 * @param bufferedImage 二维码
	 * @return
	 * @throws IOException
	 */
	public static BufferedImage addBorPicPaperCut(BufferedImage bufferedImage) throws IOException {
		BufferedImage border = ImageIO.read(QRCODModelEUtil.class.getResource(BORDER_PAPER_CUT));
		// The code is scaled to 280 pixels wide at (60,60); on a 400-pixel border that leaves 60
		// pixels on each side, since 60 + 280 + 60 = 400.
		return ImgTools.drawImage(border, bufferedImage, 60, 60, 280);
	}
}
