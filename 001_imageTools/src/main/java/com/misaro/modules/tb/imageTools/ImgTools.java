package com.misaro.modules.tb.imageTools;

import com.google.common.collect.Maps;

import gui.ava.html.image.generator.HtmlImageGenerator;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.apache.commons.codec.binary.Base64;

public class ImgTools {
	
	/**
	 * 将图片裁剪成指定长宽比的椭圆图片
	 * @param bi 修改的图片
	 * @param widthToHeight 长宽比 (长 / 宽)
	 * @return BufferedImage
	 * @throws IOException
	 */
	public static BufferedImage cutPicArc(BufferedImage bi,float widthToHeight) throws IOException{
		
		// The target size comes from trimming only the side that is too long. For example, 400x200
		// with widthToHeight 1 gives 2.0 > 1, so dw = 200 and the result is 200x200.
		int width = bi.getWidth();
		int height = bi.getHeight();
		
		int dw=0,dh=0;
		
		// The ratio is computed in double, so integer division does not truncate it. A zero height
		// divides to infinity, which takes the dw branch.
		if((width/(height*1.0))>widthToHeight){
			dw = Math.round(Math.abs(width-widthToHeight*height));
		}else{
			dh = Math.round(Math.abs(height-((1f)/widthToHeight)*width));
		}

		// The result has premultiplied alpha, so pixels outside the ellipse clip stay fully
		// transparent.
		BufferedImage bi2 = new BufferedImage(width-dw, height-dh, BufferedImage.TYPE_INT_ARGB_PRE);
		Ellipse2D.Double shape = new Ellipse2D.Double(0,0, width-dw, height-dh);
		Graphics2D g2 = bi2.createGraphics();
		g2.setClip(shape);
		// The negative half offsets centre the ellipse on the source, as in cutPicRect.
		g2.drawImage(bi, -dw/2, -dh/2 , null);
		g2.dispose();
		return bi2;
	}
	
	/**
	 * 将图片裁剪成指定长宽比的图片
	 * @param bi 修改的图片
	 * @param widthToHeight 长宽比 (长 / 宽)
	 * @return BufferedImage
	 * @throws IOException
	 */
	public static BufferedImage cutPicRect(BufferedImage bi,float widthToHeight) throws IOException{
		
		int width = bi.getWidth();
		int height = bi.getHeight();
		
		int dw=0,dh=0;
		
		if((width/(height*1.0))>widthToHeight){
			dw = Math.round(Math.abs(width-widthToHeight*height));
		}else{
			dh = Math.round(Math.abs(height-((1f)/widthToHeight)*width));
		}
		
		
		BufferedImage bi2 = new BufferedImage(width-dw, height-dh, BufferedImage.TYPE_INT_ARGB_PRE);
		
		Graphics2D g2 = bi2.createGraphics();
		
		// The negative half offsets centre the crop. In the 400x200, ratio 1 case, the source is
		// drawn at x = -100, so columns 100 to 299 remain.
		g2.drawImage(bi, -dw/2, -dh/2 , null);
		g2.dispose();
		return bi2;
	}
	
	/**
	 * 修改图片大小
	 * @param bi 修改的图片
	 * @param scale 修改比例
	 * @return BufferedImage
	 * @throws IOException
	 */
	public static BufferedImage humbnailPic(BufferedImage bi,float scale) throws IOException{
		int width = bi.getWidth();
		int height = bi.getHeight();

		// Each side is rounded separately. For example, 300x201 at scale 0.5 gives 150x101. A
		// scale that rounds either side to 0 makes the BufferedImage constructor throw
		// IllegalArgumentException.
		BufferedImage bi2 = new BufferedImage(Math.round(width*scale), Math.round(height*scale), BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D g2 = bi2.createGraphics();
		g2.drawImage(bi, 0,0 , Math.round(width*scale),Math.round(height*scale), 0, 0,width,height, null);
		g2.dispose();
		return bi2;
	}
	
	/**
	 * 在安装最小的尺寸下修改图片大小
	 * @param bi 图片
	 * @param minWidth 最小长度(px)
	 * @param minHeight 最小高度(px)
	 * @return BufferedImage
	 * @throws IOException
	 */
	public static BufferedImage humbnailPicMin(BufferedImage bi,int minWidth,int minHeight) throws IOException{
		int width = bi.getWidth();
		int height = bi.getHeight();
		float scale=0f;
		// The larger of the two float ratios is taken, so both sides reach their minimum.
		if((1f)*minWidth/width<(1f)*minHeight/height){
			// The 1f factor forces float division, so the scale can be fractional.
			scale = (1f)*minHeight/height;
		}else{
			scale = (1f)*minWidth/width;
		}
		
		return humbnailPic(bi, scale);
	}
	
	/**
	 * 根据图片路径合成图片(拼接)  -- 竖着拼合
	 * @param imagePaths 图片的路径
	 * @param width 拼合成图片的长度
	 * @return
	 */
	public static BufferedImage composeImageVertical(String[] imagePaths,int width){
		
		File[] files = new File[imagePaths.length];
		
		for(int i=0;i<files.length;i++){
			files[i] = new File(imagePaths[i]);
		}
		
		return composeImageVertical(files, width);
	}
	
	/**
	 * 根据图片所在目录合成图片(拼接) -- 竖着拼合 
	 * @param imageDir 图片所在的目录
	 * @param width 拼合成图片的长度
	 * @return
	 */
	public static BufferedImage composeImageVertical(String imageDir,int width){
		File[] files = new File(imageDir).listFiles();
		return composeImageVertical(files,width);
	}

	/**
	 * 根据图片列表合成图片(拼接)
	 * @param images
	 * @param width 拼合成图片的长度
	 * @return
	 */
	public static BufferedImage composeImageVertical(File[] images,int width){
		
		BufferedImage[] bufferedImages = new BufferedImage[images.length];
		int height = 0;
		for(int i=0;i<images.length;i++){
			File image = images[i];
			try {
				// A failed read is only printed, and a file that is no picture (ImageIO.read gives
				// null) is skipped; either way that slot stays null.
				BufferedImage bImage = ImageIO.read(image);
				if(bImage == null){
					continue;
				}
				//根据目标宽度等比缩放图片
				int newWidth = bImage.getWidth();
				float scale = (1f*width)/newWidth;
				bImage = humbnailPic(bImage, scale);
				height += bImage.getHeight();
				bufferedImages[i] = bImage;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Pixels not covered by an image stay transparent because of the ARGB_PRE type.
		BufferedImage bi2 = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D g2 = bi2.createGraphics();
		
		int finishHeight = 0;
		for(int i=0;i<bufferedImages.length;i++){
			BufferedImage bufferedImage = bufferedImages[i];
			if(bufferedImage == null){
				continue;
			}
			g2.drawImage(bufferedImage, 0,finishHeight,width,bufferedImage.getHeight(), null);
			
			// Images are stacked in array order, each starting where the previous one ended.
			finishHeight += bufferedImage.getHeight();
		}
		
		g2.dispose();
		
		return bi2;
	}
	
	/**
	 * 产生一个新的图片
	 * @param width 图片的宽度
	 * @param height 图片的高度
	 * @param color 颜色
	 * @return BufferedImage
	 */
	public static BufferedImage createImage(int width,int height,Color color){
		// TYPE_INT_BGR has no alpha channel. With a null color the pixels keep their initial
		// value, which is black.
		BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_BGR);
		Graphics g = bi.getGraphics();
		if(color != null){
			g.setColor(color);
			g.fillRect(0, 0, width, height);
		}
		return bi;
	}
	
	/**
	 * 为图片绘制边框 
	 * @param bi 绘制的图片
	 * @param borderSize 边框的粗细  px
	 * @param borderColor 边框的颜色
	 * @return
	 */
	public static BufferedImage drawBorder(BufferedImage bi,float borderSize,Color borderColor){
		
		int width = bi.getWidth();
		int height = bi.getHeight();
		
		Graphics2D g = bi.createGraphics();
		
		g.setStroke(new BasicStroke(borderSize));
		g.setColor(borderColor == null ? Color.GRAY : borderColor);
		
		g.drawLine(0, 0, width, 0);
		// The right and bottom edges are drawn one or two pixels inside the image, so the stroke
		// stays visible at the border.
		g.drawLine(width-2, 0, width-2, height);
		g.drawLine(width, height-1, 0, height-1);
		g.drawLine(0, height, 0, 0);
		
		g.dispose();
		
		return bi;
	}
	
	/**
	 * 绘制水印 
	 * @param bi 绘制的目标图片
	 * @param str 水印的文字
	 * @param color 水印的颜色
	 * @param size 水印的文字大小
	 * @param hDis 水印之间横向大体的距离
	 * @param yDis 水印之间纵向大体的距离
	 * @return
	 */
	public static BufferedImage watermark(BufferedImage bi,String str,Color color ,int size,int hDis,int yDis){
		
		int len= str.length();
		
		Graphics2D g = bi.createGraphics();

		g.translate(0, 0);
		// The coordinate system is rotated 45 degrees counter-clockwise about the top-left corner.
		// The loops therefore run py up to twice the height and px from minus to plus half the
		// width, so the rotated grid reaches across the image.
		g.rotate(-Math.PI/4);
		g.setColor(color);
		g.setFont(new Font("Fixedsys",Font.PLAIN,size));
		// hDis steps rows and yDis is added to the column step. The column step assumes roughly 20
		// px per character: "ab" with yDis 10 advances 50 px.
		for (int py = 0; py <= 2*bi.getHeight(); py += hDis) {
			// 调整间距
			for (int px = -(bi.getWidth()/2); px <= (bi.getWidth()/2); px += len*20+yDis) {
				// 填充文字
				g.drawString(str, px, py);
			}
		}

		g.dispose();

		return bi;
	}
	
	/**
	 * 绘制文字
	 * @param bi 绘制的目标图片
	 * @param text 绘制的文字
	 * @param color 文字的颜色
	 * @param pointX 绘制的文字左下角在图片的位置  x
	 * @param pointY 绘制的文字左下角在图片的位置  y
	 * @param size 文字的尺寸
	 * @return
	 */
	public static BufferedImage drawFont(BufferedImage bi,String text,Color color ,int pointX,int pointY,int size){
		Graphics2D g = bi.createGraphics();
		g.setColor(color);
		g.setFont(new Font("Fixedsys",Font.PLAIN,size));
		g.drawString(text, pointX, pointY);
		g.dispose();
		return bi;
	}
	
	/**
	 * 绘制图片
	 * @param bi 绘制的目标图片
	 * @param image 绘制的图片
	 * @param pointX 绘制的位置  x
	 * @param pointY 绘制的位置  y
	 * @param width 绘制的大小(按当前图片的比例缩放)  0代表不缩放   px
	 * @return
	 * @throws IOException 
	 */
	public static BufferedImage drawImage(BufferedImage bi,File image,int pointX,int pointY,int width) throws IOException{
		return drawImage(bi, ImageIO.read(image), pointX, pointY, width);
	}
	
	/**
	 * 绘制图片
	 * @param bi 绘制的目标图片
	 * @param bufferedImage 绘制的图片
	 * @param pointX 绘制的位置  x
	 * @param pointY 绘制的位置  y
	 * @param width 绘制的大小(按当前图片的比例缩放)  0代表不缩放   px
	 * @return
	 * @throws IOException 
	 */
	public static BufferedImage drawImage(BufferedImage bi,BufferedImage bufferedImage ,int pointX,int pointY,int width) throws IOException{
		Graphics2D g = bi.createGraphics();
		int sWidth = bufferedImage.getWidth();
		int sHeight = bufferedImage.getHeight();
		if(width != 0){
			// Keeps the source aspect ratio. For example, a 200x100 image with width 50 is drawn
			// at 50x25.
			sHeight = (int) Math.round(width*(1.0)/sWidth*sHeight);
			sWidth = width;
		}
		g.drawImage(bufferedImage, pointX, pointY, sWidth,sHeight, null);
		
		g.dispose();
		
		return bi;
	}
	
	/**
	 * 绘制曲线
	 * @param bi 绘制的目标图片
	 * @param x1 曲线起点  x  px
	 * @param y1 曲线起点  y  px
	 * @param x2 曲线终点  x  px
	 * @param y2 曲线终点  y  px
	 * @param r 根据正弦函数画曲线的r  曲线的大小  
	 * @param f 根据正弦函数画曲线的f  曲线的幅度
	 * @return
	 */
	public static BufferedImage drawCurve(BufferedImage bi,int x1,int y1,Integer x2,Integer y2,int r,int f){
		Graphics2D g = bi.createGraphics();
		
		int disX = x2 - x1;
		int disY = y2 - y1;
		double yd = y1;
		for(int j=1;j<=disX;j++){
			x2 = x1 + 1;
			if(disY != 0 ){
				yd = (disY*1.0)/disX*(1.0)+yd;
			}
			// x2/r is a double division, so the sine term changes at every pixel; r = 0 makes it NaN,
			// which Math.round turns into 0.
			y2 = (int)Math.round((Math.sin(x2*1.0/r))*(f)+yd);
			ImgTools.setRandomColor(g);
			g.drawLine(x1, y1, x2, y2 );

			x1 = x2;
			y1 = y2;
		}

		g.dispose();
		return bi;
	}
	
	/**
	 * 绘制纵向贯穿图片的曲线(起点 x 随机)
	 * @param bi 绘制的目标图片
	 * @param width 起点 x 的随机范围  px
	 * @param height 曲线的长度  px
	 * @param r 根据正弦函数画曲线的r  曲线的大小  
	 * @param f 根据正弦函数画曲线的f  曲线的幅度
	 * @return
	 */
	public static BufferedImage drawCurveH(BufferedImage bi,int width,int height,int r,int f){
		Graphics2D g = bi.createGraphics();
		
		// The start column is random in [0, width], and the curve oscillates around it by up to f
		// pixels.
		int xD = (int)Math.round((Math.random()*width));
		int x1 = xD,y1=0,y2=0,x2=0;
		for(int j=0;j<height;j++){
			y2 = y1 + 1;
			ImgTools.setRandomColor(g);
			// Same double division as drawCurve: the offset changes at every row.
			x2 = (int)Math.round((Math.sin(y2*1.0/r))*(f))+xD;
			g.drawLine(x1, y1, x2, y2 );

			x1 = x2;
			y1 = y2;
		}

		g.dispose();
		return bi;
	}
	
	/**
	 * 绘制圆弧
	 * @param bi 绘制的目标图片
	 * @param wR 圆弧外接矩形的宽度 px
	 * @param hR 圆弧外接矩形的高度 px
	 * @param startW 开始的角度（横向）
	 * @param endW 圆弧跨越的角度
	 * @return
	 */
	public static BufferedImage drawCirCle(BufferedImage bi,int wR,int hR,int startW,int endW){
		Graphics2D g = bi.createGraphics();
		
		ImgTools.setRandomColor(g);
		g.drawArc(0, 0, wR, hR, startW, endW);//绘制圆弧
		
		
		g.dispose();
		return bi;
	}
	
	/**
	 * 我自己画圆
	 * @param bi 绘制的目标图片
	 * @param xDs 圆的横向位置 px (圆从 xDs-20 开始绘制)
	 * @param yDs 圆中心的y px
	 * @param r 圆半径
	 * @return
	 */
	public static BufferedImage drawCirCleByMine(BufferedImage bi,int xDs,int yDs,int r){
		Graphics2D g = bi.createGraphics();
		
		
		// Traces the lower half of the circle and then the upper half, one x step at a time. x
		// runs from 0 to 2r, shifted by xDs - 20.
		int yD = yDs,xD=xDs-20,x1=0,y1=yD,x2=0,y2=0;
		for(int j=0;j<=r*2;j++){
			x2 = x1+1;
			// At x2 = 2r + 1 the square root argument is negative, giving NaN, which Math.round
			// turns into 0. The final segment therefore returns to the centre line.
			y2 = (int)Math.round(Math.sqrt(r*r-(x2-r)*(x2-r)))+yD;
			ImgTools.setRandomColor(g);
			g.drawLine(x1+xD, y1, x2+xD, y2);

			x1 = x2;
			y1 = y2;
		}
		
		x1=0;y1=yD;
		for(int j=0;j<=r*2;j++){
			x2 = x1+1;
			y2 = yD-(int)Math.round(Math.sqrt(r*r-(x2-r)*(x2-r)));
			ImgTools.setRandomColor(g);
			g.drawLine(x1+xD, y1, x2+xD, y2);

			x1 = x2;
			y1 = y2;
		}
		
		g.dispose();
		return bi;
	}
	
	/**
	 * 随机一个颜色设置到画笔中
	 * @param g 画笔
	 * @return 带颜色的画笔
	 */
	public static Graphics setRandomColor(Graphics g){
		int red = 0, green = 0, blue = 0;
		Random random = new Random();
		// nextInt(255) yields 0 to 254, so a channel never reaches 255. A new Random is created on
		// every call.
		red = random.nextInt(255);
		green = random.nextInt(255);
		blue = random.nextInt(255);
		g.setColor(new Color(red,green,blue));
		return g;
	}
	
	/**
	 * html 转为图片
	 * @param htmlStr
	 * @return
	 */
	public static BufferedImage html2image(String htmlStr){
		HtmlImageGenerator imageGenerator = new HtmlImageGenerator();
		imageGenerator.loadHtml(htmlStr);
		return imageGenerator.getBufferedImage();
	}
	
	/**
	 * 划线
	 * @param bi 目标图片
	 * @param x1  划线开始的x
	 * @param y1 划线开始的y
	 * @param x2 划线结束的x
	 * @param y2 划线结束的y
	 * @param color 划线的颜色
	 * @param size  划线的粗细
	 * @return
	 */
	public static BufferedImage drawLine(BufferedImage bi,int x1,int y1,int x2,int y2,Color color,float size){
		Graphics2D g = bi.createGraphics();
		g.setColor(color);
		g.setStroke(new BasicStroke(size));
		g.drawLine(x1, y1, x2, y2);
		g.dispose();
		return bi;
	}
	
	/**
	 * 将 bufferedImage 转换成 base64
	 * @param bi 图片
	 * @return String
	 */
	public static String toBase64(BufferedImage bi){
		ByteArrayOutputStream outputStream = new  ByteArrayOutputStream();
		try {
			// Encodes as PNG, as the data-URL prefix says. That is the same prefix
			// base64ToBufferedImage strips.
			ImageIO.write(bi, "png", outputStream);
		} catch (IOException e) {
			// Callers get null rather than an exception when encoding fails.
			return null;
		}
		byte[] bytes = outputStream.toByteArray();
	    String base64String = Base64.encodeBase64String(bytes);
	    return "data:image/png;base64," + base64String;
	}
	
	/**
	 * 划虚线
	 * @param bi 目标图片
	 * @param x1  划线开始的x
	 * @param y1 划线开始的y
	 * @param x2 划线结束的x
	 * @param y2 划线结束的y
	 * @param color 划线的颜色
	 * @param size  划线的粗细
	 * @param lineLen 划线的线段长度 px
	 * @param disLen 划线的间隔长度 px
	 * @return
	 */
	public static BufferedImage drawLine(BufferedImage bi,int x1,int y1,int x2,int y2,Color color,float size,int lineLen,int disLen){
		// 从右向左或自下向上的线，从终点画起
		if(x2 < x1 || (x2 == x1 && y2 < y1)){
			return drawLine(bi, x2, y2, x1, y1, color, size, lineLen, disLen);
		}
		Graphics2D g = bi.createGraphics();
		g.setColor(color);
		g.setStroke(new BasicStroke(size));
		int lenX = x2 - x1;
		int lenY = y2 - y1;
		
		if(lenX !=0 && lenY != 0){
			//把线段长度和间隔长度按直线方向分解到 x、y 方向
			
			int disXu = (int) Math.round(Math.sqrt((Math.pow(lenX, 2.0)*Math.pow(lineLen, 2.0))/(Math.pow(lenX,2.0)+Math.pow(lenY,2.0))));
			
			int disXdu = (int) Math.round(Math.sqrt((Math.pow(lenX, 2.0)*Math.pow(disLen, 2.0))/(Math.pow(lenX,2.0)+Math.pow(lenY,2.0))));
			
			int disYu =(int) Math.round((lenY*(1.0)*disXu)/lenX);
			int disYdu =(int) Math.round((lenY*(1.0)*disXdu)/lenX);
			
			//保证每次循环都有前进
			if(disXu == 0){
				disXu =1;
			}
			
			if(disXdu == 0){
				disXdu =1;
			}
			
			// x only advances: a line drawn right to left was turned round above.
			for(int disX=0;disX<=lenX;disX+=disXu+disXdu){
				x2 = x1 + disXu;
				y2 = y1 + disYu;
				g.drawLine(x1, y1, x2, y2);
				x1 = x2 + disXdu;
				y1 = y2 + disYdu;
			}
		}else if(lenX==0){
			// An upward line was turned round above. lineLen + disLen must be positive, or the
			// loop never ends.
			for(int disY=0;disY<=lenY;disY+=lineLen+disLen){
				y2 = y1 + lineLen;
				g.drawLine(x1, y1, x2, y2);
				y1 = y2 + disLen;
			}
		}else{
			for(int disX=0;disX<=lenX;disX+=lineLen+disLen){
				x2 = x1 + lineLen;
				g.drawLine(x1, y1, x2, y2);
				x1 = x2 + disLen;
			}
		}
		
		g.dispose();
		
		return bi;
	}
	
	/**
	 * 将base64转为图片
	 * @param base64 base64
	 * @return
	 */
	public static BufferedImage base64ToBufferedImage(String base64){
		
		// Strips only the png data-URL prefix. Any other prefix is left in and handed to the
		// decoder.
		base64 = base64.replace("data:image/png;base64,", "");
		
		try {
			byte[] bytes = Base64.decodeBase64(base64);
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			// ImageIO.read returns null when no reader recognises the bytes, so callers must
			// handle null both here and in the catch.
			return ImageIO.read(bais);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
	/**
	 * 清楚边框 水印 (与周围多数像素颜色不同的像素，改为多数像素的颜色)
	 * @param bufferedImage
	 * @return
	 */
	public static BufferedImage clearWatermark(BufferedImage bufferedImage){
		
		int width = bufferedImage.getWidth();
		int height = bufferedImage.getHeight();
		
		Map<String ,Integer> colors = Maps.newHashMap();
		
		for(int x = 0;x<width;x++){
			for(int y=0;y<height;y++){
				colors.put(getColorsKey(x, y), bufferedImage.getRGB(x, y));
			}
		}
		
		for(int x = 0;x<width;x++){
			for(int y=0;y<height;y++){
				Integer color0 = colors.get(getColorsKey(x, y));
				// 图片内的相邻像素，按原始颜色计数
				Map<Integer ,Integer> counts = Maps.newHashMap();
				int neighbours = 0;
				for(int dx = -1;dx<=1;dx++){
					for(int dy = -1;dy<=1;dy++){
						Integer color = colors.get(getColorsKey(x+dx, y+dy));
						if((dx != 0 || dy != 0) && color != null){
							counts.merge(color, 1, Integer::sum);
							neighbours++;
						}
					}
				}
				
				for(Map.Entry<Integer ,Integer> count : counts.entrySet()){
					if(count.getValue()*2 > neighbours && !count.getKey().equals(color0)){
						bufferedImage.setRGB(x, y, count.getKey());
					}
				}
			}
		}
		
		return bufferedImage;
	}
	
	private static String getColorsKey(int x,int y){
		return x+"_"+y;
	}
	
	public static void main(String[] args) throws Exception {
		
		
		// 图片地址可由第一个参数指定 (如 file: 地址)
		URL url = new URL(args.length > 0 ? args[0] : "https://ss0.bdstatic.com/5aV1bjqh_Q23odCf/static/superman/img/logo/bd_logo1_31bdc765.png");
		BufferedImage bi = ImageIO.read(url);
		String imageString = toBase64(bi);
		ImageIO.write(base64ToBufferedImage(imageString), "jpg", new File("F:\\picture\\test\\12342232.jpg"));
		System.out.println(imageString);
		
	}

}
