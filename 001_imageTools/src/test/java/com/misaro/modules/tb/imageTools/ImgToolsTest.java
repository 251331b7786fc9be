/*
 * Checks ImgTools helpers by building small solid pictures with createImage, passing each through
 * one helper and reading colours back with getRGB, so both size and placement are pinned down.
 * bands gives a picture whose colour depends on x, which lets the crop and scale tests tell which
 * part survived. changed counts non-white pixels in a box to locate lines, text and curves. Input
 * files go into the TemporaryFolder and are removed after each test.
 */
package com.misaro.modules.tb.imageTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImgToolsTest {

	private static final int WHITE = Color.WHITE.getRGB();
	private static final int RED = Color.RED.getRGB();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * 左边 100 红色，中间 200 绿色，右边 100 蓝色的 400x200 图片
	 */
	private static BufferedImage bands() {
		BufferedImage bi = ImgTools.createImage(400, 200, Color.GREEN);
		// Each row gets two one-pixel lines, so columns 0–99 turn red, columns 300–399 turn blue,
		// and columns 100–299 keep the green fill.
		for (int y = 0; y < 200; y++) {
			ImgTools.drawLine(bi, 0, y, 99, y, Color.RED, 1);
			ImgTools.drawLine(bi, 300, y, 399, y, Color.BLUE, 1);
		}
		return bi;
	}

	/**
	 * Counts non-white pixels in the half-open box x1 ≤ x < x2, y1 ≤ y < y2, so changed(bi, 0, 5,
	 * 40, 6) looks at row 5 alone.
	 */
	private static int changed(BufferedImage bi, int x1, int y1, int x2, int y2) {
		int count = 0;
		for (int x = x1; x < x2; x++) {
			for (int y = y1; y < y2; y++) {
				if (bi.getRGB(x, y) != WHITE) {
					count++;
				}
			}
		}
		return count;
	}

	@Test
	public void mainWritesThePictureOfAFileUrl() throws Exception {
		File picture = folder.newFile("picture.jpg");
		ImageIO.write(bands(), "jpg", picture);
		// main is expected to write its result to this fixed path, and the finally block deletes
		// it even when an assertion fails.
		File out = new File("F:\\picture\\test\\12342232.jpg");
		try {
			ImgTools.main(new String[] { picture.toURI().toString() });
			BufferedImage written = ImageIO.read(out);
			assertEquals(400, written.getWidth());
			assertEquals(200, written.getHeight());
		} finally {
			out.delete();
		}
	}

	@Test
	public void cutPicArcAndRect() throws IOException {
		BufferedImage arc = ImgTools.cutPicArc(bands(), 1);
		assertEquals(200, arc.getWidth());
		assertEquals(200, arc.getHeight());
		// >>> 24 takes the alpha byte, so 0 means the corner outside the arc is fully transparent.
		assertEquals(0, arc.getRGB(0, 0) >>> 24);
		// Both crops are 200x200, the shorter side. Green at x=50 here, and at both corners of the
		// rect crop below, holds only if the square is cut from the middle band, source x 100–299.
		assertEquals(Color.GREEN.getRGB(), arc.getRGB(50, 100));

		BufferedImage rect = ImgTools.cutPicRect(bands(), 1);
		assertEquals(200, rect.getWidth());
		assertEquals(200, rect.getHeight());
		assertEquals(Color.GREEN.getRGB(), rect.getRGB(0, 0));
		assertEquals(Color.GREEN.getRGB(), rect.getRGB(199, 199));
	}

	@Test
	public void humbnailSizes() throws IOException {
		// 201 × 0.5 is 100.5 and the height comes out as 101, so the size is not simply truncated.
		BufferedImage bi = ImgTools.humbnailPic(ImgTools.createImage(300, 201, Color.RED), 0.5f);
		assertEquals(150, bi.getWidth());
		assertEquals(101, bi.getHeight());

		// The expected sizes fit scaling both sides by the larger of the two ratios: max(100/200,
		// 100/100) = 1 leaves 200x100 as it is, and max(300/100, 200/100) = 3 turns 100x100 into
		// 300x300.
		bi = ImgTools.humbnailPicMin(ImgTools.createImage(200, 100, Color.RED), 100, 100);
		assertEquals(200, bi.getWidth());
		assertEquals(100, bi.getHeight());
		bi = ImgTools.humbnailPicMin(ImgTools.createImage(100, 100, Color.RED), 300, 200);
		assertEquals(300, bi.getWidth());
		assertEquals(300, bi.getHeight());
	}

	@Test
	public void composeImageVerticalStacksInOrderAndSkipsMissingAndNonPictures() throws IOException {
		File red = folder.newFile("red.png");
		ImageIO.write(ImgTools.createImage(100, 50, Color.RED), "png", red);
		File blue = folder.newFile("blue.png");
		ImageIO.write(ImgTools.createImage(50, 50, Color.BLUE), "png", blue);

		// The missing path and the text file are skipped. The 50x50 blue image is widened to 100,
		// so heights 50 + 100 give 150.
		BufferedImage bi = ImgTools.composeImageVertical(new String[] { red.getPath(),
				new File(folder.getRoot(), "missing.png").getPath(), folder.newFile("notes.txt").getPath(), blue.getPath() }, 100);
		assertEquals(100, bi.getWidth());
		assertEquals(150, bi.getHeight());
		assertEquals(RED, bi.getRGB(50, 49));
		assertEquals(Color.BLUE.getRGB(), bi.getRGB(50, 50));
		assertEquals(Color.BLUE.getRGB(), bi.getRGB(50, 149));
	}

	@Test
	public void createImageAndDrawBorder() {
		BufferedImage bi = ImgTools.createImage(20, 10, null);
		assertEquals(Color.BLACK.getRGB(), bi.getRGB(5, 5));

		bi = ImgTools.drawBorder(ImgTools.createImage(20, 10, Color.WHITE), 1, Color.RED);
		assertEquals(RED, bi.getRGB(5, 0));
		assertEquals(RED, bi.getRGB(18, 5));
		assertEquals(RED, bi.getRGB(5, 9));
		assertEquals(RED, bi.getRGB(0, 5));
		assertEquals(WHITE, bi.getRGB(5, 5));
		assertEquals(Color.GRAY.getRGB(), ImgTools.drawBorder(ImgTools.createImage(20, 10, Color.WHITE), 1, null).getRGB(5, 0));
	}

	@Test
	public void drawLineSolidAndDashed() {
		BufferedImage bi = ImgTools.drawLine(ImgTools.createImage(40, 20, Color.WHITE), 0, 5, 39, 5, Color.RED, 1);
		assertEquals(40, changed(bi, 0, 5, 40, 6));
		assertEquals(40, changed(bi, 0, 0, 40, 20));

		bi = ImgTools.drawLine(ImgTools.createImage(40, 20, Color.WHITE), 0, 5, 39, 5, Color.RED, 1, 5, 5);
		// With dash 5 and gap 5, x 0–4 are drawn, x 5–9 are skipped and x 10–14 are drawn again,
		// which the samples at 2, 8 and 12 pick out.
		assertEquals(RED, bi.getRGB(2, 5));
		assertEquals(WHITE, bi.getRGB(8, 5));
		assertEquals(RED, bi.getRGB(12, 5));

		bi = ImgTools.drawLine(ImgTools.createImage(40, 40, Color.WHITE), 0, 0, 39, 39, Color.RED, 1, 5, 5);
		assertEquals(RED, bi.getRGB(2, 2));
		assertEquals(WHITE, bi.getRGB(6, 6));

		// 从右向左、自下向上同样画出虚线
		bi = ImgTools.drawLine(ImgTools.createImage(40, 40, Color.WHITE), 39, 5, 0, 5, Color.RED, 1, 5, 5);
		bi = ImgTools.drawLine(bi, 20, 39, 20, 10, Color.RED, 1, 5, 5);
		// Forty pixels at 5 on and 5 off give about 20 drawn pixels, and the 30-pixel column from
		// y 10 to 39 gives about 15; the lower bounds leave slack at the dash ends.
		assertTrue(changed(bi, 0, 5, 40, 6) >= 15);
		assertTrue(changed(bi, 20, 10, 21, 40) >= 12);
		// 陡线的线段长度按直线方向分解：第一段止于 y=4
		bi = ImgTools.drawLine(ImgTools.createImage(40, 40, Color.WHITE), 0, 0, 9, 39, Color.RED, 1, 5, 5);
		// Each 5-pixel dash moves y by about 5 × 39 / √1602 ≈ 4.9, so the gap spans roughly y 5–9
		// and row 6 stays empty; measuring dashes along x alone would have kept row 6 inside the
		// first dash.
		assertEquals(0, changed(bi, 0, 6, 40, 7));
		assertTrue(changed(bi, 0, 8, 40, 13) > 0);
	}

	@Test
	public void drawingCallsChangePixelsWhereTheyDraw() {
		BufferedImage bi = ImgTools.drawFont(ImgTools.createImage(100, 100, Color.WHITE), "ab", Color.BLACK, 10, 50, 20);
		assertTrue(changed(bi, 10, 30, 40, 52) > 0);
		assertEquals(0, changed(bi, 50, 0, 100, 100));

		bi = ImgTools.watermark(ImgTools.createImage(100, 100, Color.WHITE), "ab", Color.BLACK, 12, 30, 10);
		assertTrue(changed(bi, 0, 0, 100, 100) > 0);

		bi = ImgTools.drawCurve(ImgTools.createImage(100, 100, Color.WHITE), 0, 50, 99, 50, 5, 10);
		assertTrue(changed(bi, 0, 35, 100, 65) > 50);
		assertEquals(0, changed(bi, 0, 0, 100, 30));

		// 斜向曲线围绕两点间的直线摆动，并在终点附近结束
		bi = ImgTools.drawCurve(ImgTools.createImage(400, 300, Color.WHITE), 10, 150, 390, 250, 10, 20);
		assertTrue(changed(bi, 0, 0, 400, 300) > 380);
		for (int x = 0; x < 400; x++) {
			for (int y = 0; y < 300; y++) {
				if (bi.getRGB(x, y) != WHITE) {
					// Every drawn pixel must lie within 21 rows of the straight line from (10,150)
					// to (390,250), whose slope is 100/380.
					assertTrue(Math.abs(y - (150 + (x - 10) * 100.0 / 380)) <= 21);
					assertTrue(x < 385 || Math.abs(y - 250) <= 21);
				}
			}
		}

		// 正弦按小数计算：没有 10 个相邻列的最高点一样高
		bi = ImgTools.drawCurve(ImgTools.createImage(120, 100, Color.WHITE), 0, 50, 100, 50, 10, 20);
		int run = 0;
		int lastTop = -1;
		for (int x = 0; x <= 100; x++) {
			int top = 0;
			// top is the first non-white row from the top. Every column 0–100 must hold a drawn
			// pixel, or top would run past the last row and getRGB would throw.
			while (bi.getRGB(x, top) == WHITE) {
				top++;
			}
			run = top == lastTop ? run + 1 : 1;
			lastTop = top;
			assertTrue(run < 10);
		}

		bi = ImgTools.drawCurveH(ImgTools.createImage(100, 100, Color.WHITE), 50, 100, 5, 10);
		assertTrue(changed(bi, 0, 0, 100, 100) > 50);

		bi = ImgTools.drawCirCle(ImgTools.createImage(100, 100, Color.WHITE), 50, 50, 0, 360);
		assertTrue(changed(bi, 0, 0, 51, 51) > 50);
		assertEquals(0, changed(bi, 52, 52, 100, 100));

		bi = ImgTools.drawCirCleByMine(ImgTools.createImage(100, 100, Color.WHITE), 40, 50, 20);
		assertTrue(changed(bi, 20, 30, 62, 71) > 50);
		// A ring of radius 20 around (40,50) fits the window of x 20–61 and y 30–70, and the white
		// centre shows that only the outline is drawn.
		assertEquals(WHITE, bi.getRGB(40, 50));
	}

	@Test
	public void drawImageScalesToWidth() throws IOException {
		File image = folder.newFile("red.png");
		ImageIO.write(ImgTools.createImage(200, 100, Color.RED), "png", image);
		// The 200x100 picture scaled to width 50 becomes 50x25 at (10,10), covering x 10–59 and y
		// 10–34; the three samples sit just inside and just outside that box.
		BufferedImage bi = ImgTools.drawImage(ImgTools.createImage(100, 100, Color.WHITE), image, 10, 10, 50);
		assertEquals(RED, bi.getRGB(59, 34));
		assertEquals(WHITE, bi.getRGB(60, 20));
		assertEquals(WHITE, bi.getRGB(20, 35));
	}

	@Test
	public void html2imageRenders() {
		BufferedImage bi = ImgTools.html2image("<div style='background:#ff0000;width:100px;height:50px'>x</div>");
		assertTrue(bi.getWidth() >= 100);
		assertEquals(RED, bi.getRGB(20, 20));
	}

	@Test
	public void base64RoundTrip() throws IOException {
		BufferedImage bi = ImgTools.humbnailPic(bands(), 0.5f);
		String base64 = ImgTools.toBase64(bi);
		assertTrue(base64.startsWith("data:image/png;base64,"));
		BufferedImage decoded = ImgTools.base64ToBufferedImage(base64);
		assertEquals(200, decoded.getWidth());
		assertEquals(100, decoded.getHeight());
		assertEquals(bi.getRGB(10, 10), decoded.getRGB(10, 10));
		assertEquals(bi.getRGB(190, 90), decoded.getRGB(190, 90));

		assertNull(ImgTools.base64ToBufferedImage("data:image/png;base64,bm90IGEgcGljdHVyZQ=="));
	}

	@Test
	public void clearWatermarkRemovesALineAndKeepsAPlainPicture() {
		BufferedImage bi = ImgTools.drawLine(ImgTools.createImage(30, 30, Color.WHITE), 5, 5, 25, 5, Color.RED, 1);
		bi = ImgTools.drawLine(bi, 20, 10, 20, 29, Color.BLUE, 1);
		assertNotEquals(0, changed(bi, 0, 0, 30, 30));
		assertEquals(0, changed(ImgTools.clearWatermark(bi), 0, 0, 30, 30));

		BufferedImage plain = ImgTools.createImage(10, 10, Color.GREEN);
		// The return value is discarded, so the check is that the input picture itself keeps its
		// green pixels.
		ImgTools.clearWatermark(plain);
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 10; y++) {
				assertEquals(Color.GREEN.getRGB(), plain.getRGB(x, y));
			}
		}
	}
}
