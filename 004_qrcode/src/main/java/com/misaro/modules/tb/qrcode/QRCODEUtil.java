/*
 * Creates QR codes with ZXing, decodes them, and paints recolored or overlaid pictures onto the
 * rendered image. Every create method goes through createQRCodeHelper, which builds a BitMatrix
 * from the instance's width and height. That matrix is then written to a file, a stream, a
 * BufferedImage or a Base64 data URI in the instance's format. The static converImageColor
 * overloads turn a File or a Base64 string into a BufferedImage and pass it to the BufferedImage
 * version. That version paints a scaled center picture into the QR image in place, guided by a
 * QRCODEUtilConverImageColorConfig. Checked failures are logged or printed and reported as null,
 * false, a message string or the unchanged image, not thrown.
 */
package com.misaro.modules.tb.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Binarizer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.misaro.modules.tb.imageTools.ImgTools;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

public class QRCODEUtil {

	private Logger log = Logger.getLogger(QRCODEUtil.class);

	//宽度
	private int width = 200;
	//高度
	private int height = 200;

	/**
	 * ImageIO format name used both for writing the image and in the data URI prefix; a name
	 * ImageIO cannot write makes the create methods report failure.
	 */
	private String format = "png";

	/**
	 * The values are stored without checks and apply to every later create call on this instance.
	 */
	public QRCODEUtil(int width, int height, String format) {
		this.width = width;
		this.height = height;
		this.format = format;
	}

	public QRCODEUtil() {

	}

	/**
	 * 创建二维码到文件
	 * @param filePath
	 * @param text
	 * @return
	 */
	public boolean createQRImg(String filePath, String text) {

		// Null means the encoder rejected the text or the size; the reason has already been
		// logged.
		BitMatrix bitMatrix = createQRCodeHelper(text);

		if (bitMatrix == null) {
			return false;
		}

		// An existing file is deleted before writing, while a missing one gets its parent
		// directories created. getAbsoluteFile gives a bare file name the working directory as
		// parent instead of null.
		File file = new File(filePath);
		if (!file.exists()) {
			File parentDir = file.getAbsoluteFile().getParentFile();
			if (parentDir != null) {
				parentDir.mkdirs();
			}
		} else {
			file.delete();
		}

		try {
			MatrixToImageWriter.writeToFile(bitMatrix, format, file);
		} catch (IOException e) {
			log.error("二维码创建失败，原因：" + e.getLocalizedMessage());
			return false;
		}

		return true;
	}

	/**
	 * 输出流形式
	 * @param text
	 * @param out
	 */
	public OutputStream createQRImgOutToStream(String text,OutputStream out){
		// On success this returns the same stream it was given, so null is the only failure
		// signal.
		BitMatrix bitMatrix = createQRCodeHelper(text);

		if (bitMatrix == null) {
			return null;
		}

		try {
			MatrixToImageWriter.writeToStream(bitMatrix, format, out);
		} catch (IOException e) {
			log.error("二维码创建失败，原因：" + e.getLocalizedMessage());
			return null;
		}
		
		return out;
	}
	
	/**
	 * BufferedImage形式
	 * @param text
	 * @return
	 */
	public BufferedImage createQRImgOutToBuffedImage(String text) {
		BitMatrix bitMatrix = createQRCodeHelper(text);

		if (bitMatrix == null) {
			return null;
		}
		
		// Set modules become black pixels and the rest white in the returned image.
		return MatrixToImageWriter.toBufferedImage(bitMatrix);
	}
	
	public String createQRImgOutToBase64(String text) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		// The return value serves only to detect failure; the image bytes land in baos.
		Object resObject = createQRImgOutToStream(text, baos);
		
		if(resObject == null){
			// On failure this plain message comes back instead of a data URI, so callers can tell
			// the two apart only by the missing data: prefix.
			return "create qrcode error!";
		}
		
		
		byte[] bytes = baos.toByteArray();
		String base64 = Base64.encodeBase64String(bytes).trim();
		
		// Removes any line breaks the encoder may have inserted, so the data URI stays on one
		// line.
		base64 = base64.replaceAll("\n","").replaceAll("\r","");
		
		// The prefix names the instance format the bytes are written in (png by default).
		return "data:image/" + format + ";base64," + base64; 
		
	}
	
	
	/**
	 * 读取二维码
	 * @param filePath
	 * @return
	 */
	public String readQRImg(String filePath) {

		BufferedImage image;
		try {
			image = ImageIO.read(new File(filePath));
		} catch (IOException e) {
			log.error("二维码创建失败，原因：" + e.getLocalizedMessage());
			return null;
		}
		// ImageIO.read gives null for a file that is no picture.
		if (image == null) {
			return null;
		}
		
		// HybridBinarizer thresholds luminance by local blocks, which copes better with recolored
		// or photographed codes than one global cutoff.
		LuminanceSource source = new BufferedImageLuminanceSource(image);
		Binarizer binarizer = new HybridBinarizer(source);
		BinaryBitmap binaryBitmap = new BinaryBitmap(binarizer);
		Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
		// Makes the decoder read byte-mode content as UTF-8, matching the encoding used when
		// creating.
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		Result result;
		try {
			// Without a format hint, MultiFormatReader tries each format it supports, so a non-QR
			// barcode is decoded too.
			result = new MultiFormatReader().decode(binaryBitmap, hints);
		} catch (NotFoundException e) {
			log.error("二维码创建失败，原因：" + e.getLocalizedMessage());
			return null;
		}
		return result.getText();
	}

	/**
	 * 创建二维码主要代码
	 * @param text
	 * @return
	 */
	private BitMatrix createQRCodeHelper(String text) {

		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();

		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");  
		// MARGIN 0 drops the quiet zone. The writer still scales and centers the code into width
		// by height, so a thin white band can remain when the size is not a multiple of the module
		// count.
		hints.put(EncodeHintType.MARGIN, 0); //边框距
		
		BitMatrix bitMatrix;
		try {
			bitMatrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
		} catch (WriterException e) {
			log.error("二维码创建失败，原因：" + e.getLocalizedMessage());
			return null;
		}
		return bitMatrix;
	}

	
	
	/**
	 * 根据制定颜色的模板产生二维码
	 * @param bufferedImage
	 * @param color
	 * @return
	 */
	public BufferedImage changeColorImage(BufferedImage bufferedImage,Color color) {
		// Rebuilds the image pixel by pixel: dark pixels take the given color and light ones
		// become white, judged on the red channel alone.
		int width = bufferedImage.getWidth();
		int height = bufferedImage.getHeight();
		// TYPE_INT_BGR has no alpha channel, so the result is fully opaque.
		BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_BGR);
		Graphics2D g2 = bi.createGraphics();
		
		for(int x = 0;x < width;++x){
			for(int y = 0;y < height;++y){
				boolean isWhite = false;
				int argb = bufferedImage.getRGB(x, y);
				// 取红色分量判断深浅
                int red = (argb >> 16)&0xff;
                
                // The scaling shifts the cutoff. Red 204 gives (int)254.4 = 254 and stays dark,
                // while 205 gives 255 and turns white.
                red = (int) (red * 1.1 + 30);
                
                if(red >= 255){
                	isWhite = true;
                }
                
                if(!isWhite){
                	g2.setColor(color);
    				g2.fillRect(x, y, 1, 1);
                }else {
                	g2.setColor(Color.white);
    				g2.fillRect(x, y, 1, 1);
				}
			}
		}
		g2.drawImage(bi, 0, 0, null);
		g2.dispose();
		
		return bi;
	}
	
	
	
	/**
	 * 原始的转换算法
	 * 给指定的二维码图
	 * @param bufferedImage huabu
	 * @param centerImage 中间的大图
	 * @param imageColorConfig 缩放比例、不透明度、黑白基准的配置
	 * @return
	 */
	public static BufferedImage converImageColor(BufferedImage bufferedImage,BufferedImage centerImage,QRCODEUtilConverImageColorConfig imageColorConfig) {
		
		// A null config falls back to the defaults in QRCODEUtilConverImageColorConfig.
		if(imageColorConfig == null){
			imageColorConfig = new QRCODEUtilConverImageColorConfig();
		}
		// A center image that could not be read leaves the QR image unchanged.
		if(centerImage == null){
			return bufferedImage;
		}
		float scale = imageColorConfig.getScale();
		int blackLevel = imageColorConfig.getBlackLevel(); 
		int whiteLevel = imageColorConfig.getWhiteLevel();
		
		int alphaBlack = imageColorConfig.getAlphaBlack();
		int alphaWhite = imageColorConfig.getAlphaWhite();
		
		int width = bufferedImage.getWidth();
		int height = bufferedImage.getHeight();
		
		
		/**
		 * 处理中间大图
		 */
		try {
			// The target size is scale times the QR size, e.g. 200 x 0.3 = 60. The picture's
			// actual size is read back afterwards because placement uses cWidth and cHeight.
			centerImage  = ImgTools.humbnailPicMin(centerImage, Math.round(width * scale), Math.round(height * scale));
			
			int cWidth = centerImage.getWidth();
			int cHeight = centerImage.getHeight();
			
			Graphics2D g2 = bufferedImage.createGraphics();
			
			// Pixels are read and repainted in the same image. Each pixel is read before its own
			// fillRect, so the white test sees the original QR pixel.
			for(int x = 0;x < width;++x){
				for(int y = 0;y < height;++y){
					boolean isWhite = false;
					int argb = bufferedImage.getRGB(x, y);
					Color arColor = new Color(argb);
					int ar = arColor.getRed();
					int ag = arColor.getGreen();
					int ab = arColor.getBlue();
					
	                // A QR pixel is white only when all three channels reach whiteLevel, so a
	                // whiteLevel above 255 makes every pixel count as dark.
	                if(ar >= whiteLevel && ag >= whiteLevel && ab >= whiteLevel){
	                	isWhite = true;
	                }
	                
					// The strict bounds center the picture and skip its first row and column. With
					// width 200 and cWidth 60 the offset is 70, so x runs 71 to 129 and reads
					// picture columns 1 to 59.
					if(((width - cWidth) / 2) < x && x < ((width + cWidth) / 2) && 
							((height - cHeight) / 2) < y && y < ((height + cHeight) / 2)){
						
						int cargb = centerImage.getRGB(x - ((width - cWidth) / 2), y - ((height - cHeight) / 2));
						Color cColor = new Color(cargb);
						int r = cColor.getRed();
						int g = cColor.getGreen();
						int b = cColor.getBlue();
						
						/**
						 * 黑色和白色不做处理,保持原样
						 */
						
						if((r <= blackLevel && g <= blackLevel && b <= blackLevel )||
								(r >= whiteLevel && g >= whiteLevel && b >= whiteLevel )
								){
							 // Near-black and near-white picture pixels repaint the QR pixel with
							 // its own color. Other colors use alphaWhite over light modules or
							 // alphaBlack over dark ones and blend with the pixel beneath.
							 g2.setColor(arColor);
						}else {
							if(isWhite){
								//别的颜色做不透明处理
								g2.setColor(new Color(r,g,b,alphaWhite));
							}else {
								g2.setColor(new Color(r,g,b,alphaBlack));
							}
						}
	                }else {
	                	g2.setColor(arColor);
					}
					g2.fillRect(x, y, 1, 1);
				}
			}
			g2.dispose();
			
			// The QR image passed in is changed in place and returned, the same object the failure
			// paths return.
			return bufferedImage;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return bufferedImage;
		
	}
	
	/**
	 * 给指定的二维码图
	 * @param bufferedImage
	 * @param file 中间的大图
	 * @param imageColorConfig 缩放比例、不透明度、黑白基准的配置
	 * @return
	 */
	public static BufferedImage converImageColor(BufferedImage bufferedImage,File file,QRCODEUtilConverImageColorConfig imageColorConfig) {
		
		
		try {
			// ImageIO.read yields null for a file that is no picture, and the BufferedImage
			// overload then returns the QR image unchanged.
			BufferedImage	bufferedImageNew = ImageIO.read(file);
			return converImageColor(bufferedImage,bufferedImageNew, imageColorConfig);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bufferedImage;
		
	}
	
	/**
	 * 给指定的二维码图
	 * @param bufferedImage
	 * @param base64 中间的大图
	 * @param imageColorConfig 缩放比例、不透明度、黑白基准的配置
	 * @return
	 */
	public static BufferedImage converImageColor(BufferedImage bufferedImage,String base64,QRCODEUtilConverImageColorConfig imageColorConfig){
		// If decoding yields null, the BufferedImage overload returns the QR image unchanged.
		BufferedImage	bufferedImageNew = ImgTools.base64ToBufferedImage(base64);
		return converImageColor(bufferedImage, bufferedImageNew, imageColorConfig);
	}
	
	/**
	 * Runs the pipeline: encode, recolor, blend a full-size background, then a logo at the default
	 * scale 0.3. For the background, alphaWhite 0 leaves light modules white. For the logo,
	 * whiteLevel 300 stops any pixel counting as white, so only pure black logo pixels keep the QR
	 * color and the rest use alpha 230.
	 */
	public static void main(String[] args) throws IOException {
		QRCODEUtilConverImageColorConfig imageColorConfig = new QRCODEUtilConverImageColorConfig();
		imageColorConfig.setAlphaBlack(230);
		imageColorConfig.setAlphaWhite(230);
		imageColorConfig.setBlackLevel(0);
		imageColorConfig.setWhiteLevel(300);
		
		BufferedImage bufferedImage = new QRCODEUtil().createQRImgOutToBuffedImage("tes发送方法是待发f2f2i3foi23f2f2093hf093f23n0nf23n09f2::f2f2t");			
		
		
		
		bufferedImage = new QRCODEUtil().changeColorImage(bufferedImage,new Color(178, 90, 200));	
		
		
		QRCODEUtilConverImageColorConfig imageColorConfig2 = new QRCODEUtilConverImageColorConfig();
		imageColorConfig2.setAlphaBlack(200);
		imageColorConfig2.setAlphaWhite(0);
		imageColorConfig2.setScale(1);
		
		bufferedImage =	converImageColor(bufferedImage,new File("F:\\picture\\test\\bg9.3.jpg"),imageColorConfig2);
		
		bufferedImage =	converImageColor(bufferedImage,new File("F:\\picture\\test\\dx_logo.png"),imageColorConfig);
		
		bufferedImage =	ImgTools.drawImage(ImageIO.read(new File("F:\\picture\\test\\br12.jpg")), bufferedImage,60,60,280);
		
	
		 File fileOut = new File("F:\\picture\\test\\123425.jpg");
		 ImageIO.write(bufferedImage, "jpg", fileOut);
	}
	
	
	
	
}
