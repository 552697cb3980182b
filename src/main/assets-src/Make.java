import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.util.*;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * Makes the placeholder assets the game reads: images, a.bin, Bird*.vt, font12.vt (under
 * src/main/assets) and the sounds (under src/main/res/raw). No real art: one solid shape per
 * image or frame, a word on buttons. Run from the project root:
 * java -Djava.awt.headless=true src/main/assets-src/Make.java
 */
public class Make {
	static final String A = "src/main/assets/", L1 = "480X320/", RAW = "src/main/res/raw/";
	static final Map<String, int[]> sizes = new HashMap<>();

	// name, L0 size, L1 size (- for none), frames cols x rows, shape, colours (cycled), labels (| between frames, _ for space).
	// Shapes: f fill, r rounded rect, o oval, t/p triangle left/right, v triangle down, d diamond, s star,
	// h ground band, g glyphs only, z shrinking diamond, q progress bar, c box corner.
	static final String[] TABLE = {
		"background0.png 854x316 480x206 1x1 f 9FD8F0 -",
		"background1.png 854x421 480x294 1x1 h 7BB661 -",
		"background_cloud0.png 206x59 - 1x1 o F5F5F5 -",
		"background_cloud1.png 110x31 - 1x1 o E8EEF2 -",
		"background_cloud2.png 65x18 - 1x1 o DCE3E8 -",
		"cover0.png 854x480 480x320 1x1 f 2E6DA4 -",
		"cover1.png 239x54 131x33 1x1 r F2C14E -",
		"cover2.png 150x114 90x68 1x1 r E07A5F -",
		"cp.png 164x155 - 1x1 r BDBDBD -",
		"effect_parkle0.png 66x14 - 6x1 z FFFFFF -",
		"effect_parkle1.png 66x14 - 6x1 z FFF59D -",
		"effect_parkle2.png 66x14 - 6x1 z FFD54F -",
		"effect_parkle3.png 66x14 - 6x1 z 80DEEA -",
		"game_avatar.png 101x134 - 1x1 r A1887F -",
		"game_word0.png 104x23 - 1x1 r FF8F00 BONUS",
		"game_word1.png 142x61 - 1x1 r 43A047 LEVEL_UP",
		"guide_word0.png 181x67 - 1x1 r 5C6BC0 GUIDE_1",
		"guide_word1.png 128x66 - 1x1 r 5C6BC0 GUIDE_2",
		"guide_word2.png 167x91 - 1x1 r 5C6BC0 GUIDE_3",
		"guide_word3.png 125x64 - 1x1 r 5C6BC0 GUIDE_4",
		"guide_word4.png 141x89 - 1x1 r 5C6BC0 GUIDE_5",
		"guide_word5.png 178x96 - 1x1 r 5C6BC0 GUIDE_6",
		"guide_word6.png 113x87 - 1x1 r 5C6BC0 GUIDE_7",
		"guide_word7.png 49x22 - 1x1 r 2E7D32 OK",
		"guide_word8.png 143x26 - 1x1 r 00897B TAP_TO_START",
		"level_background.png 854x480 480x320 1x1 f B3E5FC -",
		"level_frame.png 70x70 63x60 1x1 r FFB74D -",
		"level_lock.png 35x41 23x31 1x1 r 616161 -",
		"level_star.png 122x54 - 2x1 s FFD600,9E9E9E -",
		"level_word.png 109x29 - 1x1 r 8D6E63 SCORE",
		"menu_word1.png 71x36 38x20 1x1 r 7E57C2 AWARD",
		"mobile.png 176x208 - 1x1 r 9E9E9E -",
		"sms_coinx2.png 54x13 - 1x1 r FBC02D x2",
		"stat_word0.png 146x99 89x66 1x3 r 43A047,1E88E5,FB8C00 NEXT|MENU|RETRY",
		"stat_word1.png 206x50 125x30 1x1 r 5D4037 -",
		"stat_word2.png 352x94 - 1x1 r 2E7D32 CLEAR!",
		"stat_word3.png 352x95 - 1x1 r C62828 FAILED",
		"ui_arrow.png 7x5 - 1x1 v 333333 -",
		"ui_bonusbox.png 140x72 84x43 2x1 r FF7043,757575 -",
		"ui_bonuskey.png 50x45 38x20 1x1 r E53935 GO!",
		"ui_coinbar.png 126x73 81x47 1x1 r 6D4C41 -",
		"ui_num0.png 110x17 80x11 10x1 g FFFFFF 0|1|2|3|4|5|6|7|8|9",
		"ui_num1.png 253x30 - 11x1 g FFEB3B 0|1|2|3|4|5|6|7|8|9|+",
		"ui_num2.png 180x20 120x14 12x1 g FFFFFF 0|1|2|3|4|5|6|7|8|9|:|/",
		"ui_taskbar.png 298x64 178x38 1x1 r 37474F -",
		"ui_taskbar1.png 131x12 79x7 1x1 f 76FF03 -",
		"ui_taskbar3.png 17x17 11x11 1x1 s FFD600 -",
		"ui_taskbar_freemode.png 298x64 178x38 1x1 r 4A148C -",
		"ui_tutorialbox.png 144x73 86x44 1x1 r FFFDE7 -",
		"ui_yesno_01.png 152x57 92x35 2x1 r 2E7D32,C62828 OK|BACK",
		"ui_yesno_02.png 49x27 29x16 1x1 t 1565C0 -",
		"ui_yesno_03.png 105x44 63x26 1x1 r 455A64 -",
		"ui_yesno_04.png 49x27 - 1x1 p 1565C0 -",
		"cover4.png 62x62 - 1x1 r 1E88E5 SHARE",
		"loading/loading.png 640x40 - 16x1 q FFB300 -",
		"newpng/boxcorner.png 14x14 - 1x1 c C88038 -",
		"newpng/cover3.png 560x70 320x40 8x1 r 3A7BD5,B03A2E,2E8B57,2E8B57,6A5ACD,6A5ACD,777777,777777 NEW|EXIT|FX|SND|HELP|ABOUT|FX|SND",
		"newpng/menu_word1a.png 71x36 38x20 1x1 r FFB300 AWARD",
		"newpng/shop_word.png 120x40 70x24 1x1 r AD1457 SHOP",
		"newpng/ui_ammoshift0.png 300x60 200x40 5x1 r 43A047,1E88E5,8E24AA,FB8C00,E53935 1|2|3|4|5",
		"newpng/ui_bottombar.png 240x30 160x20 1x1 f 3E2723 -",
		"newpng/ui_itembar.png 200x90 130x56 1x1 r 5D4037 -",
		"newpng/ui_tutorialbox_word.png 100x180 56x132 1x6 g 3E2723 TIP_1|TIP_2|TIP_3|TIP_4|TIP_5|TIP_6",
		"newpng/ui_taskbar_timer.png 30x30 18x18 1x1 o 90A4AE -",
		"newpng/ui_yesno_05.png 70x30 44x20 1x1 r 00897B SHOP",
		"newpng/ui_yuanbao.png 60x30 40x20 1x1 r F9A825 GOLD",
		"newpng/ui_num3.png 160x24 - 10x1 g FFFFFF 0|1|2|3|4|5|6|7|8|9",
		"newpng/ui_ammoshift1.png 60x60 - 1x1 r 8D6E63 -",
		"newpng/level_star1.png 40x20 - 2x1 s FFD600,9E9E9E -",
		"newpng/shop_botton.png 64x40 - 1x1 r 43A047 BUY",
		// achievements page rows: frame, titles and reward kinds (25 frames, scoreTable order), reached/claimed marker
		"newpng/achievement_frame.png 420x56 - 1x1 r FFE0B2 -",
		"achievement_word0.png 98x600 - 1x25 r 5C6BC0 ACH_1|ACH_2|ACH_3|ACH_4|ACH_5|ACH_6|ACH_7|ACH_8|ACH_9|ACH_10|ACH_11|ACH_12|ACH_13|ACH_14|ACH_15|ACH_16|ACH_17|ACH_18|ACH_19|ACH_20|ACH_21|ACH_22|ACH_23|ACH_24|ACH_25",
		"newpng/achievement_word2.png 34x1000 - 1x25 r FFC107,757575,FFC107,FFC107,FFC107,FFC107,FFC107,FFC107,FFC107,757575,FFC107,FFC107,FFC107,E53935,FFC107,E53935,FFC107,FFC107,FFC107,757575,E53935,FFC107,E53935,FFC107,FFC107 $|H|$|$|$|$|$|$|$|H|$|$|$|R|$|R|$|$|$|H|R|$|R|$|$",
		"achievement_word1.png 59x30 - 1x2 r 43A047,9E9E9E GET|DONE",
		// Assets.spriteNames, in index order (keep them last)
		"shop_arrow.png 32x32 - 1x1 p 8E24AA -",
		"ui_selector.png 32x32 - 1x1 r 00ACC1 -",
		"menu_word_special.png 32x32 - 1x1 r D81B60 -",
		"effect_item_bomb.png 48x48 - 1x1 o 212121 -",
		"effect_item_stun0.png 48x48 - 1x1 s FFEB3B -",
		"effect_item_stun1.png 48x48 - 1x1 s FFA000 -",
		"effect_lottery.png 40x40 - 1x1 d FFD600 -",
		"effect_100score.png 160x20 - 4x1 g FFEB3B +20|+30|+40|+50",
		"guide_arrow.png 32x32 20x20 1x1 v FF5252 -",
		"effect_egg1.png 24x30 - 1x1 o FFF8E1 -",
		"effect_egg0.png 24x30 - 1x1 o D7CCC8 -",
		"effect_coin.png 20x20 - 1x1 o FFC107 -",
		"wuqi_web0.png 60x60 - 1x1 o 8043A047 -",
		"wuqi_web1.png 70x70 - 1x1 o 801E88E5 -",
		"wuqi_web2.png 80x80 - 1x1 o 808E24AA -",
		"wuqi_web3.png 90x90 - 1x1 o 80FB8C00 -",
		"wuqi_web4.png 100x100 - 1x1 o 80E53935 -",
		"ammo4.png 24x24 - 1x1 o E53935 -",
		"ammo0.png 24x24 - 1x1 o 43A047 -",
		"ammo1.png 24x24 - 1x1 o 1E88E5 -",
		"ammo2.png 24x24 - 1x1 o 8E24AA -",
		"ammo3.png 24x24 - 1x1 o FB8C00 -",
		"ammo_crosshair.png 32x32 - 1x1 d FF1744 -",
		"bird10_chaoren.png 72x72 - 1x1 t 1565C0 -",
		"bird10_chaoren2.png 72x72 - 1x1 t 0B3260 -",
		"bird09_fenghuang.png 144x72 - 2x1 t FF3D00,8C2100 -",
		"bird08_tujiu.png 136x68 - 2x1 t 4E342E,2B1D19 -",
		"bird07_dandinghe.png 128x64 - 2x1 t 90A4AE,4F5A60 -",
		"bird06_tihu.png 120x60 - 2x1 t ECEFF1,828385 -",
		"bird05_maotouying.png 112x56 - 2x1 t 6D4C41,3C2A24 -",
		"bird04_huolieniao.png 104x52 - 2x1 t F06292,843650 -",
		"bird03_yingwu.png 96x48 - 2x1 t 00BFA5,00695B -",
		"bird02_yeya.png 88x44 - 2x1 t 558B2F,2F4C1A -",
		"bird01_yanzi.png 80x40 - 2x1 t 37474F,1E2729 -",
		"bird00_maque.png 72x36 - 2x1 t A1887F,584B45 -",
		"player00.png 280x56 - 5x1 r 43A047,1E88E5,8E24AA,FB8C00,E53935 1|2|3|4|5",
		"ammo.png 32x32 - 1x1 o 795548 -",
		"waker.gif 32x32 - 1x1 r 9E9E9E -",
	};
	/** Assets.spriteNames[i]: the table's last 38 lines are the sprites in index order. */
	static String sprite(int i) {
		return TABLE[TABLE.length - 38 + i].split(" ")[0];
	}

	public static void main(String[] args) throws Exception {
		for (String line : TABLE) {
			String[] f = line.split(" ");
			String[] fr = f[3].split("x");
			int cols = Integer.parseInt(fr[0]), rows = Integer.parseInt(fr[1]);
			for (int l = 0; l < 2; l++) {
				String size = f[1 + l];
				if (size.equals("-")) continue;
				String[] wh = size.split("x");
				int w = Integer.parseInt(wh[0]), h = Integer.parseInt(wh[1]);
				String path = (l == 1 ? L1 : "") + f[0];
				sizes.put(path, new int[] { w / cols, h / rows, cols });
				draw(path, w, h, cols, rows, f[4].charAt(0), f[5].split(","), f[6].equals("-") ? null : f[6].replace('_', ' ').split("\\|"));
			}
		}
		write("a.bin", pack(""));
		write(L1 + "a.bin", pack(L1));
		for (int n = 0; n < 10; n++) write("Bird" + n + ".vt", flock(n + 6, n == 9 ? 3 : 5));
		write("font12.vt", new byte[150 * 72]);
		sounds();
		// The menu background's art holds the two buttons of state 4's touch regions (menuChoice 1 and 2).
		buttons("cover0.png", 320, 300, 425, 230);
		buttons(L1 + "cover0.png", 175, 205, 265, 140);
	}

	static void buttons(String path, int x, int y1, int y2, int w) throws IOException {
		BufferedImage img = ImageIO.read(new File(A + path));
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		String[] labels = { "CONTINUE", "ENDLESS" };
		int size = fit(g, labels, w, 50, false);
		for (int k = 0; k < 2; k++) {
			g.setColor(new Color(0xF57C00));
			g.fillRoundRect(x + 1, (k == 0 ? y1 : y2) + 1, w - 2, 48, 16, 16);
			label(g, labels[k], size, x, k == 0 ? y1 : y2, w, 50, new Color(0xF57C00), false);
		}
		g.dispose();
		ImageIO.write(img, "png", new File(A + path));
	}

	static void draw(String path, int w, int h, int cols, int rows, char shape, String[] colours, String[] labels) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		int cw = w / cols, ch = h / rows, n = cols * rows;
		int size = labels == null ? 0 : fit(g, labels, cw, ch, shape == 'g');
		for (int k = 0; k < n; k++) {
			int x = k % cols * cw, y = k / cols * ch;
			Color c = colour(colours[k % colours.length]);
			g.setColor(c);
			int m = Math.min(cw, ch) > 12 ? 1 : 0; // margin inside a frame
			switch (shape) {
				case 'f': g.fillRect(x, y, cw, ch); break;
				case 'r': g.fillRoundRect(x + m, y + m, cw - 2 * m, ch - 2 * m, Math.min(cw, ch) / 3, Math.min(cw, ch) / 3); break;
				case 'o': g.fillOval(x + m, y + m, cw - 2 * m, ch - 2 * m); break;
				case 't': g.fillPolygon(new int[] { x + m, x + cw - m, x + cw - m }, new int[] { y + ch / 2, y + m, y + ch - m }, 3); break;
				case 'p': g.fillPolygon(new int[] { x + cw - m, x + m, x + m }, new int[] { y + ch / 2, y + m, y + ch - m }, 3); break;
				case 'v': g.fillPolygon(new int[] { x, x + cw, x + cw / 2 }, new int[] { y, y, y + ch }, 3); break;
				case 'd': diamond(g, x + cw / 2, y + ch / 2, cw / 2 - m, ch / 2 - m); break;
				case 'z': diamond(g, x + cw / 2, y + ch / 2, cw * (n - k) / (2 * n), ch * (n - k) / (2 * n)); break;
				case 'h': g.fillRect(x, y + ch * 3 / 5, cw, ch - ch * 3 / 5); break;
				case 'q': g.fillRect(x + 2, y + ch / 4, (cw - 4) * (k + 1) / n, ch / 2); break;
				case 's': star(g, x + cw / 2.0, y + ch / 2.0, Math.min(cw, ch) / 2.0 - m); break;
				case 'c': // top-left corner of the panel border: bands 4, 6, 4 px as drawBorderedPanel draws them
					for (int b = 0; b < 3; b++) {
						g.setColor(new Color(new int[] { 0xC88038, 0x7B2619, 0x95422B }[b]));
						int o = new int[] { 0, 4, 10 }[b];
						g.fillRect(x + o, y + o, cw - o, ch - o);
					}
					break;
			}
			if (labels != null) label(g, labels[k], size, x, y, cw, ch, c, shape == 'g');
		}
		g.dispose();
		File file = new File(A + path);
		file.getParentFile().mkdirs();
		if (path.endsWith(".gif")) {
			BufferedImage rgb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			rgb.createGraphics().drawImage(img, 0, 0, null);
			img = rgb;
		}
		ImageIO.write(img, path.endsWith(".gif") ? "gif" : "png", file);
	}

	static Color colour(String hex) {
		long v = Long.parseLong(hex, 16);
		return new Color((int) (hex.length() > 6 ? v : v | 0xFF000000L), true);
	}

	static void diamond(Graphics2D g, int cx, int cy, int rx, int ry) {
		g.fillPolygon(new int[] { cx - rx, cx, cx + rx, cx }, new int[] { cy, cy - ry, cy, cy + ry }, 4);
	}

	static void star(Graphics2D g, double cx, double cy, double r) {
		int[] xs = new int[10], ys = new int[10];
		for (int i = 0; i < 10; i++) {
			double a = Math.PI * i / 5 - Math.PI / 2, rr = i % 2 == 0 ? r : r * 0.45;
			xs[i] = (int) Math.round(cx + rr * Math.cos(a));
			ys[i] = (int) Math.round(cy + rr * Math.sin(a));
		}
		g.fillPolygon(xs, ys, 10);
	}

	/** Labels in DejaVu Sans Bold, one size for all frames, as large as fits; glyph strips get a contrasting outline. */
	static int fit(Graphics2D g, String[] labels, int cw, int ch, boolean glyph) {
		int best = 48;
		for (String text : labels) {
			int size = best;
			while (size > 6) {
				Rectangle r = font(size).createGlyphVector(g.getFontRenderContext(), text).getVisualBounds().getBounds();
				if (r.width <= cw - (glyph ? 2 : 6) && r.height <= ch * (glyph ? 0.8 : 0.55)) break;
				size--;
			}
			best = size;
		}
		return best;
	}

	static Font font(int size) {
		return new Font("DejaVu Sans", Font.BOLD, size);
	}

	static void label(Graphics2D g, String text, int size, int x, int y, int cw, int ch, Color bg, boolean glyph) {
		g.setFont(font(size));
		Rectangle r = g.getFont().createGlyphVector(g.getFontRenderContext(), text).getVisualBounds().getBounds();
		int tx = x + (cw - r.width) / 2 - r.x, ty = y + (ch - r.height) / 2 - r.y;
		boolean light = (0.299 * bg.getRed() + 0.587 * bg.getGreen() + 0.114 * bg.getBlue()) / 255 > 0.6;
		if (glyph) {
			g.setColor(light ? Color.BLACK : Color.WHITE);
			for (int d = 0; d < 4; d++) g.drawString(text, tx + (d == 0 ? -1 : d == 1 ? 1 : 0), ty + (d == 2 ? -1 : d == 3 ? 1 : 0));
			g.setColor(bg);
		} else {
			g.setColor(light ? new Color(0x212121) : Color.WHITE);
		}
		g.drawString(text, tx, ty);
	}

	// a.bin: {type, anchors (0 none, 1 net box A, 2 hit box B, 3 bird), key duration, sprite image ids...}
	static final int[][] TYPES = {
		{ 0, 0, 5, 0 }, { 1, 0, 5, 1 }, { 2, 0, 5, 36 }, { 3, 0, 5, 37 }, { 4, 0, 5, 35 },
		{ 5, 3, 5, 34 }, { 6, 3, 5, 33 }, { 7, 3, 5, 32 }, { 8, 3, 5, 31 }, { 9, 3, 5, 30 }, { 10, 3, 5, 29 },
		{ 11, 3, 5, 28 }, { 12, 3, 5, 27 }, { 13, 3, 5, 26 }, { 14, 3, 5, 25 }, { 15, 3, 5, 23, 24 },
		{ 16, 1, 10, 18, 19, 20, 21, 17 }, { 17, 1, 15, 12, 13, 14, 15, 16 }, { 18, 0, 5, 11 }, { 19, 0, 20, 7 },
		{ 20, 0, 5, 2 }, { 21, 0, 30, 4 }, { 22, 0, 40, 6 }, { 23, 0, 30, 3 }, { 24, 0, 30, 5 },
		{ 25, 0, 10, 9 }, { 26, 0, 10, 10 }, { 27, 0, 10, 8 },
	};

	/** The pack read by openResource(String,int): u16 count, count x (s32 end offset, s16 alias -1), then u16 length + blob each. */
	static byte[] pack(String dir) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(out);
		d.writeShort(TYPES.length);
		for (int[] t : TYPES) {
			byte[] blob = blob(t, dir);
			DataOutputStream dd = new DataOutputStream(data);
			dd.writeShort(blob.length);
			dd.write(blob);
			d.writeInt(data.size());
			d.writeShort(-1);
		}
		d.write(data.toByteArray());
		return out.toByteArray();
	}

	/** One LevelData.load blob: cells, one centred part per frame, one key per sequence, no motion flags. */
	static byte[] blob(int[] t, String dir) throws IOException {
		int type = t[0], anchors = t[1], dur = t[2];
		int[] imgs = Arrays.copyOfRange(t, 3, t.length);
		List<int[]> cells = new ArrayList<>(); // slot, x, y, w, h
		for (int s = 0; s < imgs.length; s++) {
			String name = sprite(imgs[s]);
			int[] z = sizes.getOrDefault(dir + name, sizes.get(name)); // only guide_arrow has a 480X320 copy
			for (int k = 0; k < z[2]; k++) cells.add(new int[] { s, k * z[0], 0, z[0], z[1] });
		}
		List<int[]> frames = new ArrayList<>(); // cell, flipX
		List<int[]> seqs = new ArrayList<>(); // frame, duration
		if (anchors == 3) { // birds: 0 fly left, 1 fly right, 2/3 caught left/right
			frames.addAll(List.of(new int[] { 0, 0 }, new int[] { 0, 1 }, new int[] { 1, 0 }, new int[] { 1, 1 }));
			seqs.addAll(List.of(new int[] { 0, dur }, new int[] { 1, dur }, new int[] { 2, 15 }, new int[] { 3, 15 }));
		} else {
			for (int k = 0; k < cells.size(); k++) {
				frames.add(new int[] { k, 0 });
				seqs.add(new int[] { k, dur });
			}
			if (type == 4) for (int k = 0; k < 5; k++) seqs.add(new int[] { k, 3 }); // 5..9 return to 0..4
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(0);
		d.writeByte(1); d.writeShort(cells.size());
		d.writeByte(1); d.writeShort(frames.size());
		d.writeByte(1); d.writeByte(0); d.writeShort(seqs.size());
		d.writeByte(0); d.writeByte(imgs.length);
		for (int i : imgs) d.writeShort(i);
		for (int[] c : cells) for (int v : c) d.writeShort(v);
		for (int[] f : frames) {
			int[] c = cells.get(f[0]);
			int hw = c[3] / 2, hh = c[4] / 2;
			d.writeByte(anchors == 1 ? 0x10 : anchors == 0 ? 0 : 0x01);
			if (anchors != 0) for (int v : new int[] { -hw, -hh, hw, hh }) d.writeShort(v);
			d.writeShort(1);
			d.writeByte(f[1]); d.writeShort(f[0]); d.writeShort(f[1] == 1 ? hw : -hw); d.writeShort(-hh);
		}
		for (int[] s : seqs) {
			d.writeShort(1);
			d.writeByte(s[0]); d.writeByte(s[1]);
			d.writeByte(0);
		}
		return out.toByteArray();
	}

	/** Bird file: s32 count, then count x (s8 type, s32 x, s32 y) on a 240x320 screen, entering from the right in a V. */
	static byte[] flock(int type, int count) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(count);
		for (int i = 0; i < count; i++) {
			d.writeByte(type);
			d.writeInt(260 + (i + 1) / 2 * 40);
			d.writeInt(130 + (i % 2 == 0 ? 1 : -1) * (i + 1) / 2 * 35);
		}
		return out.toByteArray();
	}

	static void sounds() throws IOException {
		wav("sound_0bird", tone(1800, 2800, 0.15));
		wav("sound_1bird", tone(2600, 1700, 0.15));
		wav("sound_2fire", tone(320, 120, 0.12));
		wav("sound_3superman", notes(new int[] { 523, 659, 784, 1047 }, 0.12));
		wav("music_menu", notes(new int[] { 392, 440, 494, 523, 494, 440, 392, 330, 349, 392, 440, 392, 349, 330, 294, 262 }, 0.25));
		wav("music_play", notes(new int[] { 523, 523, 659, 523, 784, 659, 587, 494, 523, 523, 698, 659, 587, 523, 494, 523, 440, 494, 523, 587, 659, 587, 523, 494 }, 0.15));
	}

	static final int RATE = 22050;

	/** A sine sweep from f0 to f1 Hz, faded in and out. */
	static short[] tone(double f0, double f1, double seconds) {
		int n = (int) (RATE * seconds);
		short[] s = new short[n];
		double phase = 0;
		for (int i = 0; i < n; i++) {
			phase += 2 * Math.PI * (f0 + (f1 - f0) * i / n) / RATE;
			double env = Math.min(1, Math.min(i, n - i) / (RATE * 0.01));
			s[i] = (short) (Math.sin(phase) * env * 9000);
		}
		return s;
	}

	static short[] notes(int[] hz, double each) {
		short[] all = new short[0];
		for (int f : hz) {
			short[] t = tone(f, f, each);
			all = Arrays.copyOf(all, all.length + t.length);
			System.arraycopy(t, 0, all, all.length - t.length, t.length);
		}
		return all;
	}

	/** RIFF WAVE, PCM 16-bit mono, little-endian. */
	static void wav(String name, short[] s) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int bytes = s.length * 2;
		out.write("RIFF".getBytes()); le(out, 36 + bytes, 4); out.write("WAVEfmt ".getBytes());
		le(out, 16, 4); le(out, 1, 2); le(out, 1, 2); le(out, RATE, 4); le(out, RATE * 2, 4); le(out, 2, 2); le(out, 16, 2);
		out.write("data".getBytes()); le(out, bytes, 4);
		for (short v : s) le(out, v, 2);
		new File(RAW).mkdirs();
		try (FileOutputStream f = new FileOutputStream(RAW + name + ".wav")) { f.write(out.toByteArray()); }
	}

	static void le(OutputStream out, int v, int n) throws IOException {
		for (int i = 0; i < n; i++) out.write(v >> (8 * i));
	}

	static void write(String path, byte[] bytes) throws IOException {
		try (FileOutputStream f = new FileOutputStream(A + path)) { f.write(bytes); }
	}
}
