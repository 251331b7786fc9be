/*
 * Checks QRCODEUtil and the template helpers end to end. Codes are created through each output
 * path, written to disk in a chosen format and decoded again with readQRImg. Colour and blending
 * helpers are checked pixel by pixel on small solid images, and the paper-cut test checks where
 * the code lands inside the 400x400 border.
 */
package com.misaro.modules.tb.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.misaro.modules.tb.imageTools.ImgTools;
import com.misaro.modules.tb.qrcode.entity.QRCODEModelEntity;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class QRCODEUtilTest {

	/**
	 * Mixes ASCII, Chinese characters and colons so that the round trip covers multi-byte text.
	 */
	private static final String TEXT = "tes发送方法是待发f2f2i3::f2t";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private QRCODEUtil qrcodeUtil = new QRCODEUtil();

	private String decode(BufferedImage image, String format) throws IOException {
		// TemporaryFolder.newFile fails if the name already exists, so each format can be decoded
		// only once per test; the assert catches a format that ImageIO has no writer for.
		File file = folder.newFile("decode." + format);
		assertTrue(ImageIO.write(image, format, file));
		return qrcodeUtil.readQRImg(file.getPath());
	}

	@Test
	public void crimsonModelOnPaperCutBorderWritesADecodableJpeg() throws IOException {
		QRCODEModelEntity model = QRCODModelEUtil.modelCrimson();
		model.setColorCover(new Color(166, 32, 45));
		BufferedImage image = QRCODModelEUtil.addBorPicPaperCut(QRCODModelEUtil.build("232323", model, null));
		// JPEG is lossy, so this checks that the coloured, bordered code still decodes after
		// compression.
		assertEquals("232323", decode(image, "jpg"));
	}

	@Test
	public void codeDecodesFromFileStreamImageAndBase64() throws IOException {
		String path = new File(folder.getRoot(), "sub/code.png").getPath();
		// The sub folder does not exist yet, so createQRImg must make the parent directory to
		// return true.
		assertTrue(qrcodeUtil.createQRImg(path, TEXT));
		assertEquals(TEXT, qrcodeUtil.readQRImg(path));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		qrcodeUtil.createQRImgOutToStream(TEXT, out);
		assertEquals(TEXT, decode(ImageIO.read(new ByteArrayInputStream(out.toByteArray())), "png"));

		assertEquals(TEXT, decode(qrcodeUtil.createQRImgOutToBuffedImage(TEXT), "bmp"));

		assertEquals(TEXT, decode(ImgTools.base64ToBufferedImage(qrcodeUtil.createQRImgOutToBase64(TEXT)), "gif"));
	}

	@Test
	public void unreadableCodesAndTooLongTextFail() throws IOException {
		assertNull(qrcodeUtil.readQRImg(new File(folder.getRoot(), "missing.png").getPath()));
		assertNull(decode(ImgTools.createImage(50, 50, Color.WHITE), "png"));

		// 4000 lowercase letters exceed the 2953-byte limit of the largest QR code, so encoding
		// must fail; no file is left behind, and the Base64 method returns an error text instead.
		String tooLong = new String(new char[4000]).replace('\0', 'a');
		File file = new File(folder.getRoot(), "long.png");
		assertFalse(qrcodeUtil.createQRImg(file.getPath(), tooLong));
		assertFalse(file.exists());
		assertEquals("create qrcode error!", qrcodeUtil.createQRImgOutToBase64(tooLong));
	}

	@Test
	public void changeColorImageThreshold() {
		BufferedImage image = ImgTools.createImage(3, 1, new Color(205, 0, 0));
		image.setRGB(1, 0, new Color(204, 255, 255).getRGB());
		image.setRGB(2, 0, Color.BLACK.getRGB());
		BufferedImage changed = qrcodeUtil.changeColorImage(image, Color.BLUE);
		// The expectations fit a cut on the red channel alone: red 205 turns white, while red 204
		// takes the new colour even with green and blue at 255.
		assertEquals(Color.WHITE.getRGB(), changed.getRGB(0, 0));
		assertEquals(Color.BLUE.getRGB(), changed.getRGB(1, 0));
		assertEquals(Color.BLUE.getRGB(), changed.getRGB(2, 0));
	}

	@Test
	public void converImageColorKeepsNearBlackAndNearWhiteCenterPixels() throws IOException {
		BufferedImage center = ImgTools.createImage(10, 10, new Color(200, 0, 0));
		for (int y = 0; y < 10; y++) {
			for (int x = 0; x < 3; x++) {
				center.setRGB(x, y, new Color(50, 50, 50).getRGB());
				center.setRGB(x + 3, y, new Color(250, 250, 250).getRGB());
			}
		}
		File file = folder.newFile("center.png");
		ImageIO.write(center, "png", file);

		QRCODEUtilConverImageColorConfig config = new QRCODEUtilConverImageColorConfig();
		config.setScale(1);
		config.setAlphaWhite(255);
		BufferedImage image = QRCODEUtil.converImageColor(ImgTools.createImage(10, 10, Color.WHITE), file, config);
		// Columns 0–2 are grey 50 and columns 3–5 are grey 250, so both samples keep the white
		// target, while the red column at x=7 is copied in.
		assertEquals(Color.WHITE.getRGB(), image.getRGB(1, 5));
		assertEquals(Color.WHITE.getRGB(), image.getRGB(4, 5));
		assertEquals(new Color(200, 0, 0).getRGB(), image.getRGB(7, 5));
		// 边缘一行不在中间区域内
		assertEquals(Color.WHITE.getRGB(), image.getRGB(7, 0));
	}

	@Test
	public void buildColoursTheCodeAndAppliesTheCover() throws IOException {
		QRCODEModelEntity model = QRCODModelEUtil.modelCrimson();
		BufferedImage plain = QRCODModelEUtil.build("232323", model, null);
		assertEquals("232323", decode(plain, "png"));
		// A dark module at (10,10) must carry the template colour exactly.
		assertEquals(model.getColorCover().getRGB(), plain.getRGB(10, 10));

		BufferedImage covered = QRCODModelEUtil.build("232323", model, ImgTools.createImage(100, 100, new Color(0, 128, 255)));
		// The cover changes that same pixel, which shows the blend reaches the code area.
		assertNotEquals(plain.getRGB(10, 10), covered.getRGB(10, 10));
	}

	@Test
	public void paperCutBorderHoldsTheCodeAt60With280Px() throws IOException {
		BufferedImage code = QRCODModelEUtil.build("232323", QRCODModelEUtil.modelCrimson(), null);
		int dark = code.getRGB(10, 10);
		BufferedImage image = QRCODModelEUtil.addBorPicPaperCut(code);
		assertEquals(400, image.getWidth());
		assertEquals(400, image.getHeight());
		// x=59 is just left of the code placed at 60, and x=341 lies past its last column, 339.
		assertEquals(Color.WHITE.getRGB(), image.getRGB(59, 74));
		assertEquals(dark, image.getRGB(74, 74));
		// 右上角定位图案的右边缘 (码中 x=188) 缩放后在 x=323
		assertEquals(dark, image.getRGB(323, 74));
		assertEquals(Color.WHITE.getRGB(), image.getRGB(341, 74));
	}
}
