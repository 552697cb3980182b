package com.taldanex;
import java.io.IOException;
import java.util.Observer;

public class GameScreen extends javax.microedition.b.a implements GameConstants, Runnable, Observer
{
    public static javax.microedition.b.b imageLogo;
    public static javax.microedition.b.b imageBackground;
    public static javax.microedition.b.e screenGraphics;
    public static int screenWidth;
    public static int screenHeight;
    public static int viewHeight;
    public static int centerX;
    public static int centerY;
    public static javax.microedition.b.c font;
    public static javax.microedition.b.c font2;
    public static int cjkCharWidth;
    public static int asciiCharWidth;
    public static int lineHeight;
    public static ObjectList bullets;
    public static int gems;
    public static int layoutMode;
    public static int dialogWidth;
    public static int dialogHeight;
    public static String[] dialogLines;
    
    public static short fontSizeHint;
    public static short hintY;
    public static short hintWidth;
    public static short bottomMargin;
    public static boolean dialogVisible;
    public static int offsetX2;
    public static int offsetY2;
    public static int frameCounter3;
	public static int[] highScores;
    public static int[] levelScores;
    public static int[] levelStarCounts;
    public static boolean[] levelUnlocked;
	public static boolean hasShield;    
    static int scrollLimit;
    static int columnsPerPage;
    public static int barWidth;
    public static int barHeight;
    public static int barPadding;
    public static int barY;
    public static int buttonWidth;
    public static int buttonHeight;
    public static int buttonGap;
    public static int buttonY;
    public static int secondRowTextY;
    public static int hintY2;
    public static int panelWidth;
    public static int panelHeight;
    public static int panelX;
    public static int panelY;
    public static int panelTextY;
    public static int panel2Width;
    public static int panel2Height;
    public static int panel2X;
    public static int panel2Y;
    public static int panel2TextY;
    public static int dialogBoxWidth;
    public static int dialogBoxHeight;
    public static int panel3X;
    public static int dialogBoxY;
    public static int dialogTextY;
    public static int closeButtonX;
    public static int closeButtonGap;
    static int fullWidth;
    static int fullHeight;
    static int halfWidth;
    static int halfHeight;
    public static int iconWidth;
    public static int iconHeight;
    public static int sideHalfX;
    public static int sideHalfY;
    public static javax.microedition.b.b borderImage;
    public static javax.microedition.b.b bottomBarImage;
    public static javax.microedition.b.b menuWordImage;
    public static javax.microedition.b.b ammoIcon;
    public static javax.microedition.b.b taskTimerImage;
    public static javax.microedition.b.b buttonImage;
    public static javax.microedition.b.b altCoverImage;
    public static javax.microedition.b.b digitImage;
	public static javax.microedition.b.b ammoShiftImage0;
	public static javax.microedition.b.b ammoShiftImage1;
    public static javax.microedition.b.b levelStarImage;
    public static javax.microedition.b.b tutorialWordImage;
    public static javax.microedition.b.b shopWordImage;
    public static javax.microedition.b.b shopButtonImage;
    public static javax.microedition.b.b footerImage;
    public static javax.microedition.b.b headerImage;
    
    public void relayout()
    {
        // Every value below depends on screenWidth and screenHeight, so those must be set before
        // this call.
        GameScreen.centerX = GameScreen.screenWidth >> 1;
        GameScreen.centerY = GameScreen.screenHeight >> 1;
        viewHeight = GameScreen.screenHeight;
        scrollLimit = 256;
        GameScreen.font = javax.microedition.b.c.a(0, 0, 8);
        GameScreen.font2 = GameScreen.font;
        GameScreen.cjkCharWidth = GameScreen.font2.a('\u4e2d');
        GameScreen.asciiCharWidth = GameScreen.font2.a('A');
        GameScreen.lineHeight = GameScreen.font2.a();
        // Integer division by the CJK glyph width, with 70 px held back. For example, width 480
        // and a 16 px glyph give 410 / 16 = 25.
        GameScreen.columnsPerPage = (GameScreen.screenWidth - 70) / GameScreen.cjkCharWidth;
        GameScreen.barWidth = GameScreen.screenWidth;
        // For example, lineHeight 16 gives 96, so the bar spans the last 96 px of viewHeight.
        GameScreen.barHeight = GameScreen.lineHeight * 3 + 48;
        GameScreen.barPadding = 10;
        GameScreen.barY = GameScreen.viewHeight - GameScreen.barHeight;
        hintY2 = GameScreen.barY + 25;
        GameScreen.buttonWidth = GameScreen.cjkCharWidth * 4 + 20;
        GameScreen.buttonHeight = GameScreen.lineHeight + 10;
        GameScreen.buttonGap = 5;
        // The buttons sit 3 px above the bottom bar.
        GameScreen.buttonY = GameScreen.viewHeight - GameScreen.barHeight - 3 - GameScreen.buttonHeight;
        // Centres one line of text vertically inside the button.
        GameScreen.secondRowTextY = GameScreen.buttonY + (GameScreen.buttonHeight - GameScreen.lineHeight) / 2;
        hintY2 = GameScreen.barY + 25;
        GameScreen.panelWidth = GameScreen.screenWidth;
        GameScreen.panelHeight = GameScreen.lineHeight + 30;
        GameScreen.panelX = 0;
        GameScreen.panelY = GameScreen.centerY - GameScreen.panelHeight / 2 + 25;
        GameScreen.panelTextY = GameScreen.panelY + 5;
        GameScreen.panel2Width = GameScreen.screenWidth;
        GameScreen.panel2Height = GameScreen.lineHeight + 30;
        GameScreen.panel2X = 15;
        GameScreen.panel2Y = GameScreen.centerY - GameScreen.panel2Height / 2 + 25;
        GameScreen.panel2TextY = GameScreen.panel2Y + 5;
        GameScreen.dialogBoxWidth = GameScreen.screenWidth;
        GameScreen.dialogBoxHeight = GameScreen.lineHeight + 30;
        GameScreen.panel3X = 0;
        GameScreen.dialogBoxY = GameScreen.centerY - GameScreen.dialogBoxHeight / 2 + 5;
        GameScreen.dialogTextY = GameScreen.dialogBoxY + 25;
        GameScreen.closeButtonX = GameScreen.screenWidth - 26;
        GameScreen.closeButtonGap = 12;
        fullWidth = GameScreen.screenWidth;
        fullHeight = GameScreen.screenHeight;
        halfWidth = fullWidth / 2;
        halfHeight = fullHeight / 2;
        // Offset of a centred 240x320 area. For example, 854x480 gives 307 and 80.
        offsetX2 = (GameScreen.screenWidth - 240) / 2;
        offsetY2 = (GameScreen.screenHeight - 320) / 2;
        fontSizeHint = 42;
        // 42 px in from the right edge. For example, width 240 gives 198, which matches the static
        // default.
        hintY = (short) (GameScreen.screenWidth - 42);
        hintWidth = 72;
        // 72 px up from the bottom. For example, height 320 gives 248, which matches the static
        // default.
        bottomMargin = (short) (GameScreen.screenHeight - hintWidth);
        iconWidth = GameConfig.softKeyWidth / 2;
        iconHeight = GameConfig.softKeyHeight;
        sideHalfX = GameConfig.sideButtonWidth / 2;
        sideHalfY = GameConfig.sideButtonHeight;
        GameScreen.font = javax.microedition.b.c.a(0, 0, 8);
        GameScreen.font2 = GameScreen.font;
    }
    
	public void drawLevelGrid(final javax.microedition.b.e graphics) {
		this.a(graphics, 2481151);
		// Tiles are 6 per row, at (levelTileWidth + columnGap) * column + gridLeft and
		// (levelTileHeight + rowGap) * row + gridTop.
		graphics.a(this.getImage(43), (GameScreen.screenWidth - GameConfig.levelTitleWidth) / 2, 0.0f, 0);
		int rowGap = 0;
		int columnGap = 0;
		int gridTop = 0;
		int gridLeft = 0;

		// grid spacing and origin for the larger screen widths
		if (GameScreen.screenWidth == 854) {
			rowGap = 30;
			columnGap = 40;
			gridTop = 40;
			gridLeft = 117;
		} else if (GameScreen.screenWidth == 800) {
			rowGap = 30;
			columnGap = 40;
			gridTop = 40;
			gridLeft = 90;
		} else if (GameScreen.screenWidth == 480) {
			rowGap = 10;
			columnGap = 8;
			gridTop = 20;
			gridLeft = 31;
		}

		for (int i = 0; i < 3; ++i) {
			for (int j = 0; j < 6; ++j) {
				graphics.a(this.getImage(44),
						(GameConfig.levelTileWidth + columnGap) * j + gridLeft,
						(GameConfig.levelTileHeight + rowGap) * i + gridTop, 0);
				// Rows 0 to 2 cover indices 0 to 17, and the fourth row reads indices 17 to 20, so
				// levelUnlocked, levelScores and levelStarCounts need at least 21 entries.
				int level = i * 6 + j;

				if (!GameScreen.levelUnlocked[level]) {
					// Mode 1 moves the lock 5 px right and 5 px up from the mode 0 spot, and a
					// layoutMode other than 0 or 1 draws no lock.
					if (GameScreen.layoutMode == 1) {
						graphics.a(this.getImage(45),
								(GameConfig.levelTileWidth + columnGap) * j + gridLeft + 15 + 5,
								(GameConfig.levelTileHeight + rowGap) * i + gridTop + 14 - 5, 0);
					} else if (GameScreen.layoutMode == 0) {
						graphics.a(this.getImage(45),
								(GameConfig.levelTileWidth + columnGap) * j + gridLeft + 15,
								(GameConfig.levelTileHeight + rowGap) * i + gridTop + 14, 0);
					}
				} else {
					if (GameScreen.layoutMode == 1) {
						// Each digit cell is a tenth of digitImage's width, with glyphs in
						// "0123456789" order. The level number always passes 2 as the last
						// argument, while scores pass their own length.
						a(graphics, GameScreen.digitImage,
								String.valueOf(level + 1), "0123456789",
								(GameConfig.levelTileWidth + columnGap) * j + gridLeft + 18 - 5,
								(GameConfig.levelTileHeight + rowGap) * i + gridTop + 14 - 10,
								GameScreen.digitImage.b() / "0123456789".length(),
								GameScreen.digitImage.c(), 0, 0, 2);

						// In mode 1 the score sits inside the tile, 40 px above where mode 0 puts
						// it below the tile.
						a(graphics, this.getImage(73),
								String.valueOf(GameScreen.levelScores[level]), "0123456789",
								(GameConfig.levelTileWidth + columnGap) * j + gridLeft + 14,
								(GameConfig.levelTileHeight + rowGap) * i + gridTop + GameConfig.levelTileHeight + 5 - 40,
								GameConfig.smallDigitsWidth / "0123456789".length(), GameConfig.smallDigitsHeight, 0, 0,
								String.valueOf(GameScreen.levelScores[level]).length());

						// Mode 1 draws only the earned stars, 21 px apart. The cell width is half
						// of levelStarImage's width.
						for (int k = 0; k < GameScreen.levelStarCounts[level]; ++k) {
							this.a(graphics, 0, GameScreen.levelStarImage,
									(GameConfig.levelTileWidth + columnGap) * j + gridLeft + 2 + k * 21 - 3,
									(GameConfig.levelTileHeight + rowGap) * i + gridTop + 42 - 5, 0, 0,
									GameScreen.levelStarImage.b() / 2,
									GameScreen.levelStarImage.c());
						}
					} else if (GameScreen.layoutMode == 0) {
						a(graphics, GameScreen.digitImage,
								String.valueOf(level + 1), "0123456789",
								(GameConfig.levelTileWidth + columnGap) * j + gridLeft + 18,
								(GameConfig.levelTileHeight + rowGap) * i + gridTop + 14,
								GameScreen.digitImage.b() / "0123456789".length(),
								GameScreen.digitImage.c(), 0, 0, 2);

						// This loop lays the three argument-1 stars first and the earned
						// argument-0 stars go over the same spots after it. Swapping the two loops
						// would hide the earned stars.
						for (int l = 0; l < 3; ++l) {
							this.a(graphics, 1, GameScreen.levelStarImage,
									l * 21 + ((GameConfig.levelTileWidth + columnGap) * j + gridLeft + 2),
									(GameConfig.levelTileHeight + rowGap) * i + gridTop + 42, 0, 0,
									GameScreen.levelStarImage.b() / 2,
									GameScreen.levelStarImage.c());
						}

						for (int l = 0; l < GameScreen.levelStarCounts[level]; ++l) {
							this.a(graphics, 0, GameScreen.levelStarImage,
									l * 21 + ((GameConfig.levelTileWidth + columnGap) * j + gridLeft + 2),
									(GameConfig.levelTileHeight + rowGap) * i + gridTop + 42, 0, 0,
									GameScreen.levelStarImage.b() / 2,
									GameScreen.levelStarImage.c());
						}

						// The score strip holds 12 glyphs, "0123456789:/", so the cell width is
						// scoreDigitsWidth / 12.
						a(graphics, this.getImage(75),
								String.valueOf(GameScreen.levelScores[level]),
								"0123456789:/",
								gridLeft + (GameConfig.levelTileWidth + columnGap) * j,
								(GameConfig.levelTileHeight + rowGap) * i + gridTop + GameConfig.levelTileHeight + 5,
								GameConfig.scoreDigitsWidth / "0123456789:/".length(),
								GameConfig.scoreDigitsHeight, 0, 0,
								String.valueOf(GameScreen.levelScores[level]).length());
					}
				}
			}
		}

		// fourth row: levels 17 to 20 in columns 1 to 4
		for (int column = 1; column < 5; ++column) {
			graphics.a(this.getImage(44),
					(GameConfig.levelTileWidth + columnGap) * column + gridLeft,
					(GameConfig.levelTileHeight + rowGap) * 3 + gridTop, 0);
			// For columns 1 to 4 this gives indices 17 to 20, shown as numbers 18 to 21.
			final int level = column + 17 - 1;

			if (!GameScreen.levelUnlocked[level]) {
				if (GameScreen.layoutMode == 1) {
					graphics.a(this.getImage(45),
							(GameConfig.levelTileWidth + columnGap) * column + gridLeft + 15 + 5,
							(GameConfig.levelTileHeight + rowGap) * 3 + gridTop + 14 - 5, 0);
				} else if (GameScreen.layoutMode == 0) {
					graphics.a(this.getImage(45),
							(GameConfig.levelTileWidth + columnGap) * column + gridLeft + 15,
							(GameConfig.levelTileHeight + rowGap) * 3 + gridTop + 14, 0);
				}
			} else {
				if (GameScreen.layoutMode == 1) {
					a(graphics, GameScreen.digitImage,
							String.valueOf(level + 1), "0123456789",
							(GameConfig.levelTileWidth + columnGap) * column + gridLeft + 18 - 5,
							(GameConfig.levelTileHeight + rowGap) * 3 + gridTop + 14 - 10,
							GameScreen.digitImage.b() / "0123456789".length(),
							GameScreen.digitImage.c(), 0, 0, 2);

					a(graphics, this.getImage(73),
							String.valueOf(GameScreen.levelScores[level]), "0123456789",
							(GameConfig.levelTileWidth + columnGap) * column + gridLeft + 14,
							(GameConfig.levelTileHeight + rowGap) * 3 + gridTop + GameConfig.levelTileHeight + 5 - 40,
							GameConfig.smallDigitsWidth / "0123456789".length(), GameConfig.smallDigitsHeight, 0, 0,
							String.valueOf(GameScreen.levelScores[level]).length());

					for (int star = 0; star < GameScreen.levelStarCounts[level]; ++star) {
						this.a(graphics, 0, GameScreen.levelStarImage,
								(GameConfig.levelTileWidth + columnGap) * column + gridLeft + 2 + star * 21 - 3,
								(GameConfig.levelTileHeight + rowGap) * 3 + gridTop + 42 - 5, 0, 0,
								GameScreen.levelStarImage.b() / 2,
								GameScreen.levelStarImage.c());
					}
				} else if (GameScreen.layoutMode == 0) {
					a(graphics, GameScreen.digitImage,
							String.valueOf(level + 1), "0123456789",
							(GameConfig.levelTileWidth + columnGap) * column + gridLeft + 18,
							(GameConfig.levelTileHeight + rowGap) * 3 + gridTop + 14,
							GameScreen.digitImage.b() / "0123456789".length(),
							GameScreen.digitImage.c(), 0, 0, 2);

					for (int star = 0; star < 3; ++star) {
						this.a(graphics, 1, GameScreen.levelStarImage,
								star * 21 + ((GameConfig.levelTileWidth + columnGap) * column + gridLeft + 2),
								(GameConfig.levelTileHeight + rowGap) * 3 + gridTop + 42, 0, 0,
								GameScreen.levelStarImage.b() / 2,
								GameScreen.levelStarImage.c());
					}

					for (int star = 0; star < GameScreen.levelStarCounts[level]; ++star) {
						this.a(graphics, 0, GameScreen.levelStarImage,
								star * 21 + ((GameConfig.levelTileWidth + columnGap) * column + gridLeft + 2),
								(GameConfig.levelTileHeight + rowGap) * 3 + gridTop + 42, 0, 0,
								GameScreen.levelStarImage.b() / 2,
								GameScreen.levelStarImage.c());
					}

					a(graphics, this.getImage(75),
							String.valueOf(GameScreen.levelScores[level]),
							"0123456789:/",
							gridLeft + (GameConfig.levelTileWidth + columnGap) * column,
							(GameConfig.levelTileHeight + rowGap) * 3 + gridTop + GameConfig.levelTileHeight + 5,
							GameConfig.scoreDigitsWidth / "0123456789:/".length(),
							GameConfig.scoreDigitsHeight, 0, 0,
							String.valueOf(GameScreen.levelScores[level]).length());
				}
			}
		}

		this.b(graphics, false, true);

		if (GameScreen.dialogVisible && GameScreen.dialogLines != null) {
			final int dialogHeight = GameScreen.dialogHeight;
			final int dialogWidth = GameScreen.dialogWidth;
			// Centres the block of lines in the dialog height less 15 px. For example,
			// screenHeight 320, dialogHeight 125, 3 lines and lineHeight 16 give 97 + 31 = 128,
			// and the first line is drawn at 128 + 15 = 143.
			final int textTop = (screenHeight - dialogHeight) / 2 + (dialogHeight - 15 - GameScreen.dialogLines.length * lineHeight) / 2;
			int linesTop;
			if (GameScreen.layoutMode == 1) {
				linesTop = (screenHeight - dialogHeight) / 2 + (dialogHeight - 15 - GameScreen.dialogLines.length * lineHeight) / 2;
			} else {
				linesTop = textTop;
			}
			this.a(graphics, (GameScreen.screenWidth - dialogWidth) / 2, (GameScreen.screenHeight - dialogHeight) / 2, dialogWidth, dialogHeight);
			// The 15 px left inset and the 30 px subtracted below leave a 15 px margin on each
			// side.
			final int textLeft = (screenWidth - dialogWidth) / 2 + 15;

			for (int i = 0; i < GameScreen.dialogLines.length; ++i) {
				// lines narrower than the box are centred
				int textX;
				// A line at least as wide as the inner width starts at the left margin and is not
				// wrapped. For example, dialogWidth 190 gives an inner width of 160, and a 100 px
				// line is shifted 30 px right.
				if (font2.a(GameScreen.dialogLines[i]) < dialogWidth - 30) {
					textX = textLeft + (dialogWidth - 30 - font2.a(GameScreen.dialogLines[i])) / 2;
				} else {
					textX = textLeft;
				}
				drawOutlinedText(graphics, GameScreen.dialogLines[i], textX, GameScreen.lineHeight * i + (linesTop + 15), 2108462, 0);
			}

			// The two side buttons show only while bullets is empty. They sit a quarter soft-key
			// width outside the dialog's left and right edges and half a soft-key height below its
			// bottom.
			if (bullets.isEmpty()) {
				this.a(graphics, (screenWidth - dialogWidth) / 2 - GameConfig.softKeyWidth / 4,
						(screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.softKeyHeight / 2);
				this.b(graphics, (screenWidth - dialogWidth) / 2 + dialogWidth + GameConfig.softKeyWidth / 4,
						(screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.softKeyHeight / 2);
			}
		}
	}
	
	public void loadImages() {
		try {
			GameScreen.imageLogo = javax.microedition.b.b.a("/loading/loading.png");
			GameScreen.borderImage = javax.microedition.b.b.a("/newpng/boxcorner.png");
			
			// layoutMode has to be set before this runs. Mode 1 loads these ten images from under
			// "/480X320", and any mode other than 0 or 1 leaves them null.
			if (GameScreen.layoutMode == 1) {
				final String string = "/480X320";

				GameScreen.buttonImage = javax.microedition.b.b.a(string + "/newpng/cover3.png");
				GameScreen.menuWordImage = javax.microedition.b.b.a(string + "/newpng/menu_word1a.png");
				GameScreen.shopWordImage = javax.microedition.b.b.a(string + "/newpng/shop_word.png");
				GameScreen.ammoShiftImage0 = javax.microedition.b.b.a(string + "/newpng/ui_ammoshift0.png");
				GameScreen.bottomBarImage = javax.microedition.b.b.a(string + "/newpng/ui_bottombar.png");
				GameScreen.ammoIcon = javax.microedition.b.b.a(string + "/newpng/ui_itembar.png");
				GameScreen.tutorialWordImage = javax.microedition.b.b.a(string + "/newpng/ui_tutorialbox_word.png");
				GameScreen.taskTimerImage = javax.microedition.b.b.a(string + "/newpng/ui_taskbar_timer.png");
				GameScreen.footerImage = javax.microedition.b.b.a(string + "/newpng/ui_yesno_05.png");
				GameScreen.headerImage = javax.microedition.b.b.a(string + "/newpng/ui_yuanbao.png");
			} else if (GameScreen.layoutMode == 0) {
				GameScreen.buttonImage = javax.microedition.b.b.a("/newpng/cover3.png");
				GameScreen.menuWordImage = javax.microedition.b.b.a("/newpng/menu_word1a.png");
				GameScreen.shopWordImage = javax.microedition.b.b.a("/newpng/shop_word.png");
				GameScreen.ammoShiftImage0 = javax.microedition.b.b.a("/newpng/ui_ammoshift0.png");
				GameScreen.bottomBarImage = javax.microedition.b.b.a("/newpng/ui_bottombar.png");
				GameScreen.ammoIcon = javax.microedition.b.b.a("/newpng/ui_itembar.png");
				GameScreen.tutorialWordImage = javax.microedition.b.b.a("/newpng/ui_tutorialbox_word.png");
				GameScreen.taskTimerImage = javax.microedition.b.b.a("/newpng/ui_taskbar_timer.png");
				GameScreen.footerImage = javax.microedition.b.b.a("/newpng/ui_yesno_05.png");
				GameScreen.headerImage = javax.microedition.b.b.a("/newpng/ui_yuanbao.png");
			}
			
			GameScreen.digitImage = javax.microedition.b.b.a("/newpng/ui_num3.png");
			GameScreen.ammoShiftImage1 = javax.microedition.b.b.a("/newpng/ui_ammoshift1.png");
			GameScreen.levelStarImage = javax.microedition.b.b.a("/newpng/level_star1.png");
			GameScreen.shopButtonImage = javax.microedition.b.b.a("/newpng/shop_botton.png");
			GameScreen.altCoverImage = javax.microedition.b.b.a("/cover4.png");
			// The images returned here are discarded; only the getImage calls themselves are
			// needed.
			getImage(82);
			getImage(83);
			getImage(84);
			getImage(85);
			getImage(55);
			getImage(24);
			
			// The off-screen buffer takes the size screenWidth and screenHeight have at this call,
			// so the size must be final before loading. A later relayout does not resize it.
			GameScreen.imageBackground = javax.microedition.b.b.a(GameScreen.screenWidth, GameScreen.screenHeight);
			GameScreen.screenGraphics = GameScreen.imageBackground.a();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public void drawMainScreen(final javax.microedition.b.e graphics) {
		// Both offsets centre a 240x320 area and go negative on smaller screens. For example, a
		// 480x320 screen gives offsetY 0.
		final int offsetX = (GameScreen.screenWidth - 240) / 2;
		final int offsetY = (GameScreen.screenHeight - 320) / 2;
		graphics.a(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);

		// Later draws cover earlier ones: background, covers, HUD, bars, then the bubbles and the
		// blinking image on top.
		this.a(graphics, 0);
		graphics.a(this.getImage(3), (GameScreen.screenWidth - GameConfig.coverTopWidth) / 2, 0.0f, 0);
		graphics.a(this.getImage(4), (GameScreen.screenWidth - GameConfig.coverBottomWidth) / 2, GameScreen.screenHeight - GameConfig.coverBottomHeight, 0);
		this.drawHud(graphics);
		this.drawBottomBar(graphics);
		this.drawBottomFrame(graphics);
		this.b(graphics, true, false);

		if (GameScreen.layoutMode == 1) {
			// Each bubble from image 81 is followed by its caption. The caption is one of six
			// equal-height strips of tutorialWordImage, picked by the second argument. x is
			// absolute and only y follows offsetY.
			this.a(graphics, 0, this.getImage(81), 63, offsetY + 252, 1, 0, GameConfig.bubbleFrameWidth, GameConfig.bubbleFrameHeight);
			this.a(graphics, 4, GameScreen.tutorialWordImage, 83, offsetY + 260, 0, 0, GameScreen.tutorialWordImage.b(), GameScreen.tutorialWordImage.c() / 6);
			this.a(graphics, 0, this.getImage(81), 220, offsetY + 252, 3, 0, GameConfig.bubbleFrameWidth, GameConfig.bubbleFrameHeight);
			this.a(graphics, 3, GameScreen.tutorialWordImage, 230, offsetY + 260, 0, 0, GameScreen.tutorialWordImage.b(), GameScreen.tutorialWordImage.c() / 6);	    
			this.a(graphics, 0, this.getImage(81), 325, offsetY + 220, 3, 0, GameConfig.bubbleFrameWidth, GameConfig.bubbleFrameHeight);
			this.a(graphics, 5, GameScreen.tutorialWordImage, 345, offsetY + 230, 0, 0, GameScreen.tutorialWordImage.b(), GameScreen.tutorialWordImage.c() / 6);		        
			this.a(graphics, 0, this.getImage(81), 60, offsetY + 25, 0, 0, GameConfig.bubbleFrameWidth, GameConfig.bubbleFrameHeight);
			this.a(graphics, 0, GameScreen.tutorialWordImage, 70, offsetY + 45, 0, 0, GameScreen.tutorialWordImage.b(), GameScreen.tutorialWordImage.c() / 6);		        
			this.a(graphics, 0, this.getImage(81), 190, offsetY + 33, 0, 0, GameConfig.bubbleFrameWidth, GameConfig.bubbleFrameHeight);
			this.a(graphics, 1, GameScreen.tutorialWordImage, 200, offsetY + 50, 0, 0, GameScreen.tutorialWordImage.b(), GameScreen.tutorialWordImage.c() / 6);		        
			this.a(graphics, 0, this.getImage(81), 370, offsetY + 58, 0, 0, GameConfig.bubbleFrameWidth, GameConfig.bubbleFrameHeight);
			this.a(graphics, 2, GameScreen.tutorialWordImage, 380, offsetY + 78, 0, 0, GameScreen.tutorialWordImage.b(), GameScreen.tutorialWordImage.c() / 6);		        
	    
		} else if (GameScreen.layoutMode == 0) {
			this.a(graphics, 0, this.getImage(81), 63, offsetY + 265, 1, 0, GameConfig.bubbleFrameWidth, GameConfig.bubbleFrameHeight);
			this.a(graphics, 4, GameScreen.tutorialWordImage, 93, offsetY + 278, 0, 0, GameScreen.tutorialWordImage.b(), GameScreen.tutorialWordImage.c() / 6);

			this.a(graphics, 0, this.getImage(81), 370, offsetY + 250, 3, 0, GameConfig.bubbleFrameWidth, GameConfig.bubbleFrameHeight);
			this.a(graphics, 3, GameScreen.tutorialWordImage, 390, offsetY + 265, 0, 0, GameScreen.tutorialWordImage.b(), GameScreen.tutorialWordImage.c() / 6);

			this.a(graphics, 0, this.getImage(81), 565, offsetY + 240, 3, 0, GameConfig.bubbleFrameWidth, GameConfig.bubbleFrameHeight);
			this.a(graphics, 5, GameScreen.tutorialWordImage, 595, offsetY + 255, 0, 0, GameScreen.tutorialWordImage.b(), GameScreen.tutorialWordImage.c() / 6);

			// offsetY - 20 places this bubble above the centred area when the screen is 320 px
			// high.
			this.a(graphics, 0, this.getImage(81), 110, offsetY - 20, 0, 0, GameConfig.bubbleFrameWidth, GameConfig.bubbleFrameHeight);
			this.a(graphics, 0, GameScreen.tutorialWordImage, 130, offsetY + 15, 0, 0, GameScreen.tutorialWordImage.b(), GameScreen.tutorialWordImage.c() / 6);

			this.a(graphics, 0, this.getImage(81), 340, offsetY - 10, 0, 0, GameConfig.bubbleFrameWidth, GameConfig.bubbleFrameHeight);
			this.a(graphics, 1, GameScreen.tutorialWordImage, 360, offsetY + 27, 0, 0, GameScreen.tutorialWordImage.b(), GameScreen.tutorialWordImage.c() / 6);

			this.a(graphics, 0, this.getImage(81), 640, offsetY, 0, 0, GameConfig.bubbleFrameWidth, GameConfig.bubbleFrameHeight);
			this.a(graphics, 2, GameScreen.tutorialWordImage, 660, offsetY + 32, 0, 0, GameScreen.tutorialWordImage.b(), GameScreen.tutorialWordImage.c() / 6);
		}
		// blink: visible for 3 frames out of every 6
		++GameScreen.frameCounter3;
		if (GameScreen.frameCounter3 % 6 < 3) {
			graphics.a(this.getImage(41), GameScreen.centerX, GameScreen.centerY, 3);
		}

	}

	/**
	 * highScores slots serve as one-off flags here. Action 4 grants the shield only while slot 4
	 * is 0, so repeat calls do nothing.
	 */
	public void handleAction(int action) {
		switch (action) {
		case 1:
			GameScreen.highScores[1] = 1;
			break;
		case 2:
			addCoins(500, false);
			break;
		case 4:
			if (GameScreen.highScores[4] == 0) {
				GameScreen.highScores[4] = 1;
				GameScreen.hasShield = true;
			}
			break;
		case 5:
			addItemCount(0, 1);
			break;
		case 6:
			addItemCount(1, 1);
			break;
		default:
			break;
		}
		// Both stores are written on every call, including for action codes that change nothing.
		saveRecords();
		saveRecords2();
	}
    static {
    	// The defaults assume a 240x320 screen until relayout runs with the real size.
    	screenWidth = 240;
    	screenHeight = 320;
    	viewHeight = GameScreen.screenHeight;
    	centerX = GameScreen.screenWidth >> 1;
    	centerY = GameScreen.screenHeight >> 1;
    	font = javax.microedition.b.c.a(0, 0, 8);
    	font2 = GameScreen.font;
    	// The font must exist before these widths are read, and cjkCharWidth must be known before
    	// columnsPerPage divides by it below, so the order of these statements matters.
    	cjkCharWidth = GameScreen.font2.a('\u4e2d');
    	asciiCharWidth = GameScreen.font2.a('A');
    	// When the CJK glyph is exactly as wide as the font is tall, 2 px are added so that
    	// consecutive lines do not touch.
    	lineHeight = (GameScreen.cjkCharWidth == GameScreen.font2.a()) ? (GameScreen.cjkCharWidth + 2) : GameScreen.font2.a();
    	bullets = new ObjectList();
    	gems = 2000;
    	layoutMode = 0;
    	dialogWidth = 190;
    	dialogHeight = 125;
    	fontSizeHint = 42;
    	hintY = 198;
    	hintWidth = 72;
    	bottomMargin = 248;
    	dialogVisible = false;
    	offsetX2 = (GameScreen.screenWidth - 240) / 2;
    	offsetY2 = (GameScreen.screenHeight - 320) / 2;
    	frameCounter3 = 0;
    	// These three arrays share rewardTable's length, and the level grid indexes them up to 20.
    	levelScores = new int[GameScreen.rewardTable.length];
    	levelStarCounts = new int[GameScreen.rewardTable.length];
    	levelUnlocked = new boolean[GameScreen.rewardTable.length];
    	scrollLimit = GameScreen.screenWidth + 16;
    	columnsPerPage = (GameScreen.screenWidth - 45) / GameScreen.cjkCharWidth;
    	barWidth = GameScreen.screenWidth;
    	barHeight = GameScreen.lineHeight * 2 + 12;
    	barPadding = 0;
    	barY = GameScreen.viewHeight - GameScreen.barHeight;
    	buttonWidth = GameScreen.cjkCharWidth * 4 + 20;
    	buttonHeight = GameScreen.lineHeight + 10;
    	buttonGap = 5;
    	buttonY = GameScreen.viewHeight - GameScreen.barHeight - 3 - GameScreen.buttonHeight;
    	secondRowTextY = GameScreen.buttonY + (GameScreen.buttonHeight - GameScreen.lineHeight) / 2;
    	hintY2 = GameScreen.barY + 5;
    	panelWidth = GameScreen.screenWidth;
    	panelHeight = GameScreen.lineHeight + 10;
    	panelX = 0;
    	panelY = GameScreen.centerY - GameScreen.panelHeight / 2;
    	panelTextY = GameScreen.panelY + 5;
    	panel2Width = GameScreen.screenWidth;
    	panel2Height = GameScreen.lineHeight + 10;
    	panel2X = 0;
    	panel2Y = GameScreen.centerY - GameScreen.panel2Height / 2;
    	panel2TextY = GameScreen.panel2Y + 5;
    	dialogBoxWidth = GameScreen.screenWidth;
    	dialogBoxHeight = GameScreen.lineHeight + 10;
    	panel3X = 0;
    	dialogBoxY = GameScreen.centerY - GameScreen.dialogBoxHeight / 2;
    	dialogTextY = GameScreen.dialogBoxY + 5;
    	closeButtonX = GameScreen.screenWidth - 26;
    	closeButtonGap = 12;
    }
}
