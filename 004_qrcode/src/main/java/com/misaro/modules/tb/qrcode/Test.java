/*
 * Builds a QR code for a short text from the model returned by QRCODModelEUtil.modelCrimson, with
 * a custom cover color and a null cover picture. It then adds a border through addBorPicPaperCut
 * and writes the result as a JPEG.
 */
package com.misaro.modules.tb.qrcode;

import com.misaro.modules.tb.qrcode.entity.QRCODEModelEntity;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Test {
	public static void main(String[] args) throws IOException {

		File coverFile = new File("F:\\picture\\test\\dx.png");
		
		BufferedImage coverBufferedImage = null ;

		String text = "232323";
		
		QRCODEModelEntity qrcodeModelEntity = QRCODModelEUtil.modelCrimson();
		qrcodeModelEntity.setColorCover(new Color(166, 32, 45));
		
		BufferedImage bufferedImage = QRCODModelEUtil.build(text, qrcodeModelEntity,coverBufferedImage);
		
		bufferedImage = QRCODModelEUtil.addBorPicPaperCut(bufferedImage);
		
		 File fileOut = new File("F:\\picture\\test\\123425.jpg");
		 ImageIO.write(bufferedImage, "jpg", fileOut);
	}
	
	
	
	/**
	 * Sets alphaBlack to 100 on the cover and center configs the entity's getters return, then
	 * returns the same entity it was given.
	 */
	public static QRCODEModelEntity myConfig(QRCODEModelEntity qrcodeModelEntity){
		QRCODEUtilConverImageColorConfig configCover = qrcodeModelEntity.getImageColorConfigCover();
		configCover.setAlphaBlack(100);
		
		QRCODEUtilConverImageColorConfig configCenter = qrcodeModelEntity.getImageColorConfigCenter();
		configCenter.setAlphaBlack(100);
		
		return qrcodeModelEntity;
	}
	
	
	
	
}
