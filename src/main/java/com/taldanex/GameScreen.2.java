package com.taldanex;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Observer;

import com.audio.SoundPlayer;

public class GameScreen extends javax.microedition.b.a implements Observer, GameConstants, Runnable {

	public static int screenWidth = 240;
	public static int screenHeight = 320;
	/**
	 * Computed once at class load; changing screenWidth or screenHeight later does not move the
	 * centre. 240>>1 = 120 and 320>>1 = 160.
	 */
	public static int centerX = GameScreen.screenWidth >> 1;
	public static int centerY = GameScreen.screenHeight >> 1;
	public static javax.microedition.b.c font2 = GameScreen.font;
	// width of a CJK glyph
	public static int cjkCharWidth = GameScreen.font2.a('\u4e2d');
	public static int asciiCharWidth = GameScreen.font2.a('A');
	/**
	 * When the CJK glyph width equals font2.a(), two pixels are added; otherwise font2.a() is used
	 * as is.
	 */
	public static int lineHeight = (GameScreen.cjkCharWidth==GameScreen.font2.a()? GameScreen.cjkCharWidth+2:GameScreen.font2.a() );
	public static boolean altMenu = false;

	private void paintTransition2(javax.microedition.b.e g) {
 	
		//---reset the clip to the whole screen
        g.a(0,0, screenWidth, screenHeight);
        // Each case widens its reveal by stripeStep, which then increments, so growth speeds up.
        // From width 0 and step 1 the widths run 1, 3, 6, 10. The limit is checked before growing,
        // so the last painted frame can overshoot it. The frame that finds the limit reached
        // paints nothing and only sets -1; the next frame paints the whole screen.
        switch (pendingKey2) {
        	case -1://---no transition, paint the whole screen
        		 // clipX..clipHeight are kept equal to the rectangle passed to g.a in every case,
        		 // so keep the two in step when editing a case.
        		 clipX = 0; clipY = 0; clipWidth = screenWidth;clipHeight = screenHeight;
        		 renderFrame(g);
        		 break;
        		 
        	case  0://vertical stripes widening
        		if(stripeWidth<transitionLimitX){
        			// transitionLimitX is both the stripe pitch and the final stripe width, so
        			// stripes meet once the width reaches it.
        			stripeWidth+=(stripeStepX++);
        			
        			for(int x=stripeCount;--x>= 0;){
        				
        				clipX = x*transitionLimitX;clipY = 0; clipWidth = stripeWidth;clipHeight = screenHeight;        			
        			 	g.a(x*transitionLimitX,0, stripeWidth, screenHeight);
	        			paintLayer(g);
	        			//fill the clipping with black color
	        			g.a(0x000000);
        				g.c( x*transitionLimitX,0, stripeWidth, screenHeight );
	        			//set clip back
	        			g.a(0,0, screenWidth, screenHeight);
	        			
	        		}
        		
        		}else{
        			pendingKey2= -1;
        		}
           		break;
           		
        	case  1://horizontal stripes growing
        			
        		//---while a dialog is open the layer is painted without clipping
        		if(dialogOpen){
        			paintLayer(g);
        			break;
        		}
        		if(stripeHeight<transitionLimitY){
        			stripeHeight+=(stripeStepY++);

        			for(int y=stripeCount;--y>= 0;){
        				
        				clipX = 0;clipY = y*transitionLimitY; clipWidth = screenWidth;clipHeight = stripeHeight;        			
                	 	g.a(0,y*transitionLimitY, screenWidth, stripeHeight);
	                	paintLayer(g);
	                	//fill the clipping with black color
	                	g.a(0x000000);
	            		g.c( 0,y*transitionLimitY, screenWidth, stripeHeight );
	                	//set clip back
	                	g.a(0,0, screenWidth, screenHeight);
	                	
	        		}
        			
        		}else{
        			pendingKey2= -1;
        		}
          		break;
          		
        	case  2://grid of growing cells
        		
    			// Only stripeHeight ends this case; stripeWidth grows alongside it unchecked.
    			if(stripeHeight<transitionLimitY){
    				stripeHeight +=(stripeStepY++);
        			stripeWidth+=(stripeStepX++);
        			
        			for(int y=stripeCount;--y>= 0;){
        				for(int x=stripeCount;--x>= 0;){
    				
        					clipX = x*transitionLimitX;clipY = y*transitionLimitY;
        					clipWidth = stripeWidth;clipHeight = stripeHeight;
        					g.a(x*transitionLimitX,y*transitionLimitY, stripeWidth, stripeHeight);
        					paintLayer(g);
    	                	
    	                	//set clip back
    	                	g.a(0,0, screenWidth, screenHeight);
        					
        				}
    	                	
        			}
        			
                }else{
                	pendingKey2 = -1;
                }
           	break;
           	
        	case  3://rectangle growing from the centre
        		if(stripeHeight<transitionLimitY){
    				stripeHeight +=(stripeStepY++);
        			stripeWidth+=(stripeStepX++);
        			
        			
        			clipX = centerX - stripeWidth;clipY = centerY-stripeHeight;
    				// The rectangle is twice the step in each axis around the centre. With
    				// stripeWidth 30 on a 240 wide screen it spans x 90..150.
    				clipWidth = stripeWidth<<1;clipHeight = stripeHeight<<1;
    				g.a(centerX - stripeWidth,centerY-stripeHeight, stripeWidth<<1, stripeHeight<<1);
    				paintLayer(g);
    				//set the clip back
    				g.a(0,0, screenWidth,screenHeight);
        			
                }else{
                	pendingKey2 = -1;
                }
                break;
                
        	case  4://all four borders growing inwards
        		
    			if(stripeHeight<transitionLimitY){
    				stripeHeight +=(stripeStepY++);
        			stripeWidth+=(stripeStepX++);
        				
					clipX = 0;clipY = 0;clipWidth = screenWidth;clipHeight = stripeHeight;
					g.a(0,0, screenWidth, stripeHeight);
					paintLayer(g);
					g.a(0,0, screenWidth, screenHeight);

					clipX = 0;clipY = screenHeight-stripeHeight;clipWidth = screenWidth;clipHeight = stripeHeight;
					g.a(0,screenHeight-stripeHeight, screenWidth, stripeHeight);
					paintLayer(g);
					g.a(0,0, screenWidth, screenHeight);
					
					// Shift binds looser than minus, so this is (centerY-stripeHeight)<<1. With
					// centerY 160 and stripeHeight 40 that is 240, filling y 40..280 between the
					// top and bottom bands.
					clipX = 0;clipY = stripeHeight;clipWidth = stripeWidth;clipHeight = centerY-stripeHeight<<1;
					g.a(0,stripeHeight, stripeWidth, centerY-stripeHeight<<1);
					paintLayer(g);
					g.a(0,0, screenWidth, screenHeight);
					
					clipX = screenWidth-stripeWidth;clipY = stripeHeight;clipWidth = stripeWidth;clipHeight = centerY-stripeHeight<<1;
					g.a(screenWidth-stripeWidth,stripeHeight, stripeWidth, centerY-stripeHeight<<1);
					paintLayer(g);
					g.a(0,0, screenWidth,screenHeight);
        				
        			
                }else{
                	pendingKey2 = -1;
                }
           	 break;
           	 
        	case 5://reveal from the left
        		
        		if(stripeWidth<transitionLimitX){
        			stripeWidth+=(stripeStepX++);
        			clipX = 0;clipY = 0;clipWidth = stripeWidth;clipHeight = screenHeight;
        			g.a(0,0, stripeWidth, screenHeight);
        			paintLayer(g);
        			//set the clip back
        			g.a(0,0, screenWidth,screenHeight);
        			
        		}else{
        			pendingKey2 = -1;
        		}
           		break;
        		
        	case 6://reveal from the right
        		
        		if(stripeWidth<transitionLimitX){
        			stripeWidth+=(stripeStepX++);
        			clipX = screenWidth-stripeWidth;clipY = 0;clipWidth = stripeWidth;clipHeight = screenHeight;
        			g.a(screenWidth-stripeWidth,0, stripeWidth, screenHeight);
        			paintLayer(g);
        			//set the clip back
        			g.a(0,0, screenWidth,screenHeight);
        			
        		}else{
        			pendingKey2 = -1;
        		}
           		break;
           		
        	case 7://reveal from the top
        		
        		if(stripeHeight<transitionLimitY){
        			stripeHeight+=(stripeStepY++);
        			clipX = 0;clipY = 0;clipWidth = screenWidth; clipHeight = stripeHeight;
        			g.a(0,0, screenWidth, stripeHeight);
                	paintLayer(g);
                	//set the clip back
                	g.a(0,0, screenWidth,screenHeight);
                }else{
                	pendingKey2 = -1;
                }
           		break;
           		
        	case 8://reveal from the bottom
        		
        		if(stripeHeight<transitionLimitY){
        			stripeHeight+=(stripeStepY++);
        			clipX = 0;clipY = screenHeight-stripeHeight;clipWidth = screenWidth;clipHeight = stripeHeight;
    			    g.a(0,screenHeight-stripeHeight, screenWidth, stripeHeight);
    			    paintLayer(g);
    			    //set the clip back
    			    g.a(0,0, screenWidth,screenHeight);
                }else{
                	pendingKey2 = -1;
                }
           		break;
           		
        	case 9: //top and bottom edges growing
        		
        		if(stripeHeight<transitionLimitY){
        			stripeHeight+=(stripeStepY++);
        			clipX = 0;clipY = 0;clipWidth = screenWidth;clipHeight = stripeHeight;
        			g.a(0,0, screenWidth, stripeHeight);
                	paintLayer(g);
                	g.a(0,0, screenWidth,screenHeight);
                	
                	clipX = 0;clipY = screenHeight-stripeHeight;clipWidth = screenWidth;clipHeight = stripeHeight;
        			g.a(0,screenHeight-stripeHeight, screenWidth, stripeHeight);
        			paintLayer(g);
        			//set the clip back
        			g.a(0,0, screenWidth, screenHeight);
                	
        		}else{
                	pendingKey2 = -1;
                }
           		break;
           		
        	case 10://horizontal band growing from the middle
        		
  
        		// transitionLimitY is the band's centre line here, so the band covers the full
        		// height only when the limit is half the screen height.
        		if(stripeHeight<transitionLimitY){
        			stripeHeight+=(stripeStepY++);
        			
        			clipX = 0;clipY = (transitionLimitY-stripeHeight);clipWidth = screenWidth;clipHeight = (stripeHeight<<1);
        			g.a(0,(transitionLimitY-stripeHeight), screenWidth, (stripeHeight<<1));
        			paintLayer(g);
        			g.a(0,0, screenWidth, screenHeight);
        			
                }else{
                	pendingKey2 = -1;
                }
           		break;
           		
        	case 11://left and right edges growing
        		
        		if(stripeWidth<transitionLimitX){
        			stripeWidth+=(stripeStepX++);
                	
                	clipX = 0;clipY = 0;clipWidth = stripeWidth;clipHeight = screenHeight;
                	g.a(0,0, stripeWidth, screenHeight);
                	paintLayer(g);
                	//set the clip back
                	g.a(0,0, screenWidth,screenHeight);
                	
                	clipX = screenWidth-stripeWidth;clipY = 0;clipWidth = stripeWidth;clipHeight = screenHeight;
        			g.a(screenWidth-stripeWidth,0, stripeWidth, screenHeight);
        			paintLayer(g);
        			//set the clip back
        			g.a(0,0, screenWidth, screenHeight);
        			
        		}else{
                	pendingKey2 = -1;
                }
           		break;
           		
        	case 12://vertical band growing from the middle
        		
        		if(stripeWidth<transitionLimitX){
        			stripeWidth+=(stripeStepX++);
        			
        			
        			clipX = (transitionLimitX-stripeWidth);clipY = 0;clipWidth = (stripeWidth<<1);clipHeight = screenHeight;
        			g.a((transitionLimitX-stripeWidth),0, (stripeWidth<<1), screenHeight);
        			paintLayer(g);
        			//set the clip back
        			g.a(0,0, screenWidth, screenHeight);
        			
        		}else{
                	pendingKey2 = -1;
                }
           		break;
           		
        	case 13://cross growing from the middle
        		
        		if(stripeHeight<transitionLimitY){
        			stripeHeight+= (stripeStepY++);
        			stripeWidth += (stripeStepX++);
        			
        			clipX = 0;clipY = (transitionLimitY-stripeHeight);clipWidth = screenWidth;clipHeight = (stripeHeight<<1);
        			g.a(0,(transitionLimitY-stripeHeight), screenWidth, (stripeHeight<<1));
        			paintLayer(g);
        			//set the clip back
        			g.a(0,0, screenWidth, screenHeight);
        			
        			// The vertical arms stop at the horizontal band's edges above and below it, so
        			// the two regions never overlap.
        			clipX = (transitionLimitX-stripeWidth);clipY = 0;clipWidth = (stripeWidth<<1);clipHeight = (transitionLimitY-stripeHeight);
        			g.a((transitionLimitX-stripeWidth),0, (stripeWidth<<1), (transitionLimitY-stripeHeight));
        			paintLayer(g);
        			//set the clip back
        			g.a(0,0, screenWidth, screenHeight);
        			
        			clipX = (transitionLimitX-stripeWidth);clipY = (transitionLimitY+stripeHeight);clipWidth = (stripeWidth<<1);clipHeight = (transitionLimitY-stripeHeight);
        			g.a((transitionLimitX-stripeWidth),(transitionLimitY+stripeHeight), (stripeWidth<<1), (transitionLimitY-stripeHeight));
        			paintLayer(g);
        			g.a(0,0, screenWidth, screenHeight);
        			
                }else{
                	pendingKey2 = -1;
                }
           		break;
           		
        	case 14://four corners growing
        		
        		// This case ends on stripeWidth, while stripeHeight grows alongside it.
        		if(stripeWidth<transitionLimitX){
        			stripeHeight+= (stripeStepY++);
        			stripeWidth += (stripeStepX++);
        			int rectW = stripeWidth,rectH = stripeHeight;
        			clipX = 0;clipY = 0;clipWidth = rectW;clipHeight = rectH;
        			g.a(0,0, rectW, rectH);
        			paintLayer(g);
        			//set the clip back
        			g.a(0,0, screenWidth, screenHeight);
        			
        			clipX = 0;clipY = screenHeight-stripeHeight;clipWidth = rectW;clipHeight = rectH;
        			g.a(0,screenHeight-stripeHeight, rectW, rectH);
        			paintLayer(g);
        			//set the clip back
        			g.a(0,0, screenWidth, screenHeight);
        			
        			clipX = screenWidth-stripeWidth;clipY = 0;clipWidth = rectW;clipHeight = rectH;
        			g.a(screenWidth-stripeWidth,0, rectW, rectH);
        			paintLayer(g);
        			//set the clip back
        			g.a(0,0, screenWidth, screenWidth);
        			
        			clipX = screenWidth-stripeWidth;clipY = screenHeight-stripeHeight;clipWidth = rectW;clipHeight = rectH;
        			g.a(screenWidth-stripeWidth,screenHeight-stripeHeight, rectW, rectH);
                	paintLayer(g);
                	//set the clip back
                	g.a(0,0, screenWidth, screenHeight);
                	
        		}else{
                	pendingKey2 = -1;
                }
           		break;
           		
        	case 15://bottom left corner growing
        		
        		if(stripeHeight<transitionLimitY){
            		
            		stripeHeight+=(stripeStepY++);
            		stripeWidth+=(stripeStepX++);
            		
            		clipX = 0;clipY = screenHeight-stripeHeight;clipWidth = stripeWidth;clipHeight = stripeHeight;
        			g.a(0,screenHeight-stripeHeight, stripeWidth, stripeHeight);
        			paintLayer(g);
        			//set the clip back
        			g.a(0,0, screenWidth, screenHeight);
                		
            	}else{
                	pendingKey2 = -1;
                }
           		break;
           		
        	case 16://rectangle growing up and left from the transition limits
        		
        		if(stripeHeight<transitionLimitY){
        			stripeHeight+=(stripeStepY++);
        			stripeWidth+=(stripeStepX++);
        			
        			// The rectangle's bottom-right corner stays pinned at (transitionLimitX,
        			// transitionLimitY) while it grows up and left.
        			clipX = transitionLimitX-stripeWidth;clipY = transitionLimitY-stripeHeight;clipWidth = stripeWidth;clipHeight = stripeHeight;
        			g.a(transitionLimitX-stripeWidth,transitionLimitY-stripeHeight, stripeWidth, stripeHeight);
        			paintLayer(g);
        			//set the clip back
        			g.a(0,0, screenWidth, screenHeight);
        			
                }else{
                	pendingKey2 = -1;
                }
           		break;
           		
        	case 17://top left corner growing
        		
        		if(stripeHeight<transitionLimitY){
        			stripeHeight+=(stripeStepY++);
        			stripeWidth+=(stripeStepX++);
        			
        			clipX = 0;clipY = 0;clipWidth = stripeWidth;clipHeight = stripeHeight;
        			g.a(0,0, stripeWidth, stripeHeight);
        			paintLayer(g);
                	//set the clip back
                	g.a(0,0, screenWidth, screenHeight);
                	
                }else{
                	pendingKey2 = -1;
                }
           		break;
           		
        	case 18://top right corner growing
        		
        		if(stripeHeight<transitionLimitY){
        			stripeHeight+=(stripeStepY++);
        			stripeWidth+=(stripeStepX++);
        			
        			clipX = screenWidth-stripeWidth;clipY = 0;clipWidth = stripeWidth;clipHeight = stripeHeight;
        			g.a(screenWidth-stripeWidth,0, stripeWidth, stripeHeight);
        			paintLayer(g);
        			//set the clip back
                	g.a(0,0, screenWidth, screenHeight);
                }else{
                	pendingKey2 = -1;
                }
           		break;
           		
        	case 19://rows growing alternately from the left and the right
        		
        		if(stripeWidth<transitionLimitX){
        			stripeWidth+=(stripeStepX++);
        			
        			// tileColumns counts rows here, each transitionLimitY tall. Even rows grow
        			// from the left, odd rows from the right.
        			for(int row=tileColumns;;){
        				if( --row>= 0){
        			                		
                    		if((row&1)==0){
                    			
                    			clipX = 0;clipY = row*transitionLimitY;clipWidth = stripeWidth;clipHeight = transitionLimitY;
                     			g.a(0,row*transitionLimitY, stripeWidth, transitionLimitY);
                    			
                    		}else{
                    			
                    			clipX = screenWidth-stripeWidth;clipY = row*transitionLimitY;clipWidth = stripeWidth;clipHeight = transitionLimitY;
                    			g.a(screenWidth-stripeWidth,row*transitionLimitY, stripeWidth, transitionLimitY);
                    			
                    		}
                        	paintLayer(g);
                        	//reset the clip
                        	g.a(0,0, screenWidth, screenHeight);
                        	
                    	}else{
                    		break;
                    	}
        			}
        			
        		}else{
                	pendingKey2 = -1;
                }
           		break;
           		
        	case 20://columns growing alternately from the top and the bottom
        		
        		if(stripeHeight<transitionLimitY){
        			stripeHeight+=(stripeStepY++);
        			 // tileRows counts columns here. Even columns grow down from the top; odd ones
        			 // grow upward from transitionLimitY.
        			 for(int col=tileRows;--col >= 0;){
        				 
        				 if((col&1)==0){
        					 
        					 clipX = col*transitionLimitX;clipY = 0;clipWidth = transitionLimitX;clipHeight = stripeHeight;
        					 g.a(col*transitionLimitX,0, transitionLimitX, stripeHeight);
        					 
        				 }else{

        					 clipX = col*transitionLimitX;clipY = transitionLimitY-stripeHeight;clipWidth = transitionLimitX;clipHeight = stripeHeight;
        					 g.a(col*transitionLimitX,transitionLimitY-stripeHeight, transitionLimitX, stripeHeight);

        				 }
                        paintLayer(g);
                        //set the clip back
                        g.a(0,0, screenWidth, screenHeight);
        			 }
        		}else{
                	pendingKey2 = -1;
                }
        		break;

		default:
   			break;

        	
        }
                
	}
	
	public static void rollNextStage(){
		
		controller.setMode(0, true);
		if(gameMode==0){
			// Nine rolls in ten give 10..99. The rare roll is capped at 100..199 once the points
			// reach 200, otherwise 100..999. For a gameMode other than 0 or 1, the previous
			// scoreValue is added again.
			scoreValue =  (landPoints>=200)? (randomInt(0,100)<90? randomInt(10, 99):randomInt(100, 199)) :  (randomInt(0,100)<90? randomInt(10, 99) : randomInt(100, 999));
			scoreVisible = true;
		}else if(gameMode==1){
			scoreValue = (waterPoints>=200)?    (randomInt(0,100)<90? randomInt(10, 99):randomInt(100, 199)) :  (randomInt(0,100)<90? randomInt(10, 99) : randomInt(100, 999));
			scoreVisible = true;
		}
		addCoins(scoreValue, false);
		// reset combo timer
		comboTimer = 0;
		
	}
	
	public static int countActiveEnemies(){
		
		int liveCount=0;
		for(int i=0; i<GameScreen.sprites.size; i++){
			
			Actor enemy = ((Actor)sprites.get(i));
			// Flags 16, 4 and 64 each exclude an actor from the count; null slots are skipped.
			if(enemy!=null && GameScreen.isLevelType(enemy.type) && !enemy.hasFlag(16)
					&& !enemy.hasFlag(4) && !enemy.hasFlag(64)  ){
					
	    		liveCount++;
	    	}
        }
		return liveCount;
	}
	
	public static boolean hasBoss(){
		
		boolean hasBoss=false;
		for(int i=0; i<sprites.size; i++){
			
			Actor enemy = ((Actor)sprites.get(i));
			// The scan runs over the whole list even after a match; any live actor of type 15
			// counts.
			if(enemy!=null && enemy.type == 15
					&& !enemy.hasFlag(16)
					&& !enemy.hasFlag(4) 
					&& !enemy.hasFlag(64)  
					 ){
	    		hasBoss=true;
	    	}
			
        }
		return hasBoss;
	}
	/**
	 * Makes every active enemy that is horizontally on screen attack in the direction it faces.
	 */
	public static void fireTurrets(){
		for(int i=0; i<sprites.size; i++){
			
			Actor enemy = ((Actor)sprites.get(i));
			// Only actors strictly inside 0 < offsetX < screenWidth fire; directions other than 0
			// and 1 are ignored.
			if(enemy!=null && GameScreen.isLevelType(enemy.type) && !enemy.hasFlag(16)
					&& !enemy.hasFlag(4) && !enemy.hasFlag(64) && enemy.offsetX>0 && enemy.offsetX < screenWidth){
					
		    	if( enemy.direction==0 ){
	
					showDamage ( enemy.offsetX, enemy.offsetY, levelOf(enemy.type) );
			        enemy.setMode(2, true); 
			        
		    	}else if( enemy.direction==1 ){
					
					showDamage ( enemy.offsetX, enemy.offsetY, levelOf(enemy.type) );
			        enemy.setMode(3, true); 
			                		          
		    	}
	    		
	    	}
        }
		
	}

	/**
	 * Returns a direction code (0 to 3) from point S(sx, sy) towards D(dx, dy),
	 * chosen by the quadrant of D and the dominant axis.
	 */
	public static int directionTo(int sx, int sy, int dx, int dy){
		// 0 means D lies mostly below S (larger y), 1 mostly above, 2 mostly right, 3 mostly left.
		// For S(0,0): D(10,3) gives 2 and D(3,10) gives 0. Ties go to 3 or 2, and S equal to D
		// gives 3. Every pair of points falls into one of the four branches, so -1 is never
		// returned.
		int dir = 1;
		if (sy >= dy && sx >= dx){
			if(sy - dy <= sx - dx ){
				dir = 3;
			}
		} else if (sy <= dy && sx <= dx){
			dir = dy - sy > dx - sx ? 0 : 2;
		} else if (sy <= dy && sx >= dx){
			dir = dy - sy > sx - dx ? 0 : 3;
		} else if (sy >= dy && sx <= dx){
			if( sy - dy <= dx - sx ){
				dir = 2;
			}
		} else {
			dir = -1;
		}
		return dir;
	}
	
	public static void clearDirty() {
		dirty = false;
	}

	/**
	 * Reads a big-endian unsigned value of the given byte length.
	 */
	public static final int readBigEndian(byte[] data, int offset, int length, boolean flag) {
		// Bytes are taken most significant first, so 0x01 0x02 gives 258. A length of 4 can set
		// the sign bit, so FF FF FF FF gives -1. Beyond 4 bytes the high bytes are shifted out.
		int value = 0;
		for (int i = 0; i < length; i++) {
			value = value << 8 | data[offset + i] & 0xff;
		}
		return value;
	}

	/**
	 * The separator must not be empty: an empty separator is found at index 0 every time, so the
	 * loop never ends. No match gives one part. A trailing separator gives a trailing empty part,
	 * so "a,b," yields "a", "b", "".
	 */
	public static ObjectList split(String text, String separator) {
		ObjectList parts = new ObjectList();
		while (text.indexOf(separator) != -1) {
			String part = text.substring(0, text.indexOf(separator));
			text = text.substring(text.indexOf(separator) + separator.length());
			parts.add(part);
		}
		parts.add(text);
		return parts;
	}

	public static Actor createSprite(int type, int variant, boolean flag) {
		getAnimation(type);
		loadSpriteImages(type, false);
		Actor sprite = new Actor();
		sprite.init(0, type, variant, 0);
		sprite.start();
		return sprite;
	}

	/**
	 * Opens a packed asset and skips to the data of the given entry.
	 * The header is a count followed by 6-byte entries (4-byte offset, 2-byte alias).
	 */
	public static final DataInputStream openResource(String path, int index) throws IOException {
		int offset = 0;
		DataInputStream stream = new DataInputStream(javax.microedition.b.a.e.getClass()
				.getResourceAsStream("/assets" + path));
		// entryCount and animData are shared statics, overwritten on every open; closeStream drops
		// animData again.
		entryCount = stream.readUnsignedShort();
		animData = new byte[entryCount * 6];
		stream.readFully(animData, 0, entryCount * 6);
		// The 2-byte field is cast to short, so 0xFFFF reads as -1 and means the entry has its own
		// data. Any other value names the entry whose data is reused.
		int alias = (short) readBigEndian(animData, index * 6 + 4, 2, true);
		if (alias == -1) {
			if (index > 0) {
				// An entry's data starts at the offset stored in the entry before it, so entry 0
				// always starts at 0. A stored offset of 0xFFFFFFFF reads back as -1 and is
				// skipped by walking further back.
				offset = readBigEndian(animData, (index - 1) * 6, 4, true);
			}
			int previous = index - 1;
			// The first pass rereads entry index-1, then steps back one entry at a time. If every
			// earlier entry holds -1, the index goes negative and the read throws.
			while (offset == -1) {
				offset = readBigEndian(animData, previous * 6, 4, true);
				previous--;
			}
		} else {
			if (alias > 0) {
				offset = readBigEndian(animData, (alias - 1) * 6, 4, true);
			}
			alias--;
			while (offset == -1) {
				offset = readBigEndian(animData, alias * 6, 4, true);
				alias--;
			}
		}
		stream.skip(offset);
		return stream;
	}

	/**
	 * Replaces the "value1".."value3" placeholders of a text with achievement or item values.
	 */
	public static String fillValues(String text, int kind, int index) {
		// lastText is a shared static; every call overwrites it, even when nothing is replaced.
		lastText = text;
		switch (kind) {
			case 1:
				{
					// value1 is the progress capped at the target in column 1. With target 10,
					// progress 4 shows "4" and progress 12 shows "10".
					int progress = achievementProgress[achievementData[index][0]];
					if (achievementData[index][1] > progress) {
						if (text.indexOf("value1") != -1) {
							lastText = replace(text, "value1", String.valueOf(progress));
						}
					} else if (text.indexOf("value1") != -1) {
						lastText = replace(text, "value1", String.valueOf(achievementData[index][1]));
					}
					if (text.indexOf("value2") != -1) {
						lastText = replace(lastText, "value2", String.valueOf(achievementData[index][1]));
					}
					if (text.indexOf("value3") != -1) {
						lastText = replace(lastText, "value3", String.valueOf(achievementData[index][3]));
					}
					break;
				}
			case 2:
				{
					short value = itemData[index][1];
					if (text.indexOf("value1") != -1) {
						lastText = replace(text, "value1", String.valueOf(value));
					}
					break;
				}
			default:
				break;
		}
		return lastText;
	}

	public static String replace(String text, String target, String replacement) {
		ObjectList parts = split(text, target);
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < parts.size(); i++) {
			// Joining the parts with the replacement between them replaces every occurrence; a
			// text without the target comes back unchanged.
			buffer.append(parts.get(i));
			if (i != parts.size() - 1) {
				buffer.append(replacement);
			}
		}
		return buffer.toString();
	}

	public static void printError(Exception e, String message) {
		System.out.println(message);
	}

	static String[] parsedParts = new String[4];
	static char[][] textChars = new char[2][];
	
	static int linesPerPage2 = 2;
	
	public static int    coinCount2, buttonWidth = cjkCharWidth * 4 + 20;
	public static int buttonGap=5;
	static boolean dirty;
	 
	public static boolean dialogOpen, dialogPending2 = true;
	public static String dialogTitle;

	public static javax.microedition.b.b  currentFont;
	
	public static int iconIndex;
	public static int[] fontIds = { 30 };

	static int pendingKey2;
	//for animation transition
	static int transitionLimitX, stripeWidth;

	static int transitionLimitY, stripeHeight;

	static int stripeCount, stripeStepX, stripeStepY;

	static int tileRows, tileColumns;

	static int clipX, clipY, clipWidth, clipHeight;

	static int textLine, textEnd, pageIndex, panelSlideDir;

	public static int[] achievementProgress = new int[11];
	

	static boolean loaded, panelOpened;

	static int[] colorPalette;
	public static ObjectList blocks = new ObjectList();
	public static boolean bonusPending=false;
	public static byte bonusIndex=-1;

	public static SoundPlayer soundPlayer;
	public static Actor controller;
	public static int landPoints = 2000;
	public static int waterPoints = 2000;
	public static byte gameMode = 0;
	public static byte[] animData;
	public static int entryCount;
	static final Object[] cache;
	
	public static void tryUnlock(int keyCode, boolean isPressed){
		if (gameMode==0){
			// bonusIndex keeps the last pick that was not -1. The key state is cleared only on the
			// call that first sets bonusPending.
			byte ret = pickStageIndex(keyCode, isPressed);
			if(ret!=-1){
				bonusIndex=ret;			
			}
			if(bonusIndex!=-1 && bonusPending==false){
				bonusPending=true;
				clearKeyState();
			}
		}
	}
	public static final void closeStream(DataInputStream stream)
			throws IOException {
		
		stream.close();
		// Releases the header buffer read by openResource.
		animData = null;
		System.gc();
	}

	public static void removeFromCache(javax.microedition.b.b image) {
		if (image != null) {
			for (int i = 0; i < cache.length; i++) {
				// Only the first matching slot is cleared; a null image leaves the cache
				// unchanged.
				if (image.equals(cache[i])) {
					cache[i] = null;
					return;
				}
			}
		}
	}

	public static void drawChar(javax.microedition.b.e g, char c, int x, int y, int type, int blinkColor) {
		
		g.a(blinkColor);
		g.a(c, x, y, 20);
	}

	public static void drawFrame(javax.microedition.b.e g, int color) {
		
		g.a(color);
		g.a(0, 0, screenWidth, screenHeight);
		g.c(0, 0, screenWidth, screenHeight);
	}
	
	static boolean firstRun = true;
	static int lastState=-1;

	public static void loadLevel(String title, String content, int iconId) {
		if (iconId != 0) {
			// iconId 0 keeps the previous currentFont; iconId n uses fontIds[n-1], and only 1 is
			// in range with one entry.
			currentFont = getImage(fontIds[iconId - 1]);
		}

		linesPerPage2 = 2;
		pageIndex = 0;
		panelSlideDir = randomInt(1, 2);
		panelOpened = false;
		dialogPending2 = false;
		dialogTitle = title;
		iconIndex= iconId;
		// With cjkCharWidth 12 and a 4-character title, buttonWidth is 12*4+20 = 68.
		buttonWidth = cjkCharWidth * title.length() + 20;
		coinCount2 = (buttonGap + (buttonWidth - font2
						.a(title)) / 2);
		// parsedParts starts as nulls, so parsedParts[2] must be set by the time of the check
		// below, or equals throws.
		parsedParts = new String[4];
		textChars = new char[2][];

		textLine = textEnd = (0);
		loaded = false;
		parseColorTags(content);
		advanceTextPage();
		if (!parsedParts[2].equals("")) {
			// Each colour is 8 characters: the first 2 are skipped and the next 6 are read as hex,
			// so "0xFF8800" gives 0xFF8800. Trailing characters short of 8 are ignored.
			colorPalette = new int[parsedParts[2].length() / 8];
			for (int i = 0; i < colorPalette.length; i++) {
				colorPalette[i] = Integer.parseInt(parsedParts[2].substring(
						i * 8 + 2, (i + 1) * 8), 16);
			}
		}
		// The dialog is flagged open only after all its fields are set.
		dialogOpen = true;
		clearKeyState();
	}
	
	static String lastText="";

	public static boolean scoreVisible=false;
	public static int scoreValue = 0;

	/**
	 * Shows a floating bonus text or sprite for the given level and plays a sound effect.
	 */
	public static void showDamage(int x, int y, int level) {
		
		// Amounts below 20 become floating text; 20 to 99 become a sprite; 100 and above only mark
		// the boss as defeated.
		if (amountSteps[level] < 20) {

			Record r64 = new Record();
			r64.intA=x;
			r64.intB=y-Scene.scrollY;
			// intB is the screen y, scroll removed; intC starts 20 pixels above it.
			r64.intC=r64.intB-20;
			r64.text="+"+String.valueOf(amountSteps[level]);
			blocks.add(r64);
			int s=randomInt(1,2);
			soundPlayer.playSound(s, 0);
            
        } else if (amountSteps[level] < 100) {

        	Actor sprite=null;
        	// In this band the amount must be 20, 30, 40 or 50; any other value leaves sprite null
        	// and the next line throws.
        	switch(amountSteps[level]){
        	case 20: sprite=createSprite(19,0,true); break;
        	case 30: sprite=createSprite(19,1,true); break;
        	case 40: sprite=createSprite(19,2,true); break;
        	case 50: sprite=createSprite(19,3,true); break;
        	default: break;
            }
        	sprite.offsetX=x;
        	sprite.offsetY=y-Scene.scrollY;
        	sprite.startState = 200;
            sprites.add(sprite);

            int s=randomInt(1,2);
            soundPlayer.playSound(s, 0);
        } else {
        	
            bossDefeated=true;
            soundPlayer.playSound( 4, 0 );
        }
	}
	
	
	public static ObjectList sprites = new ObjectList();
	public static boolean bossDefeated= false;
	public static int comboTimer=0;

}
