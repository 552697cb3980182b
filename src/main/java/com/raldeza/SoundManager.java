package com.raldeza;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.taldanex.GameScreen;
import com.taldanex.R;

import java.util.HashMap;

/**
 * Sound effects play through one SoundPool, while music uses the shared MediaPlayers held in
 * GameScreen.musicPlayers.
 */
public class SoundManager
{
  SoundPool soundPool;
  HashMap soundIds;

  public void loopMusic(int paramInt)
  {
    if (GameScreen.soundOn)
    {
      MediaPlayer localMediaPlayer = GameScreen.musicPlayers[paramInt];
      // A track that is already playing is left alone, so calling this every frame does not keep
      // restarting it from 0.
      if (!localMediaPlayer.isPlaying())
      {
        localMediaPlayer.setLooping(true);
        localMediaPlayer.seekTo(0);
        localMediaPlayer.start();
      }
    }
  }


  public void playSound(int paramInt1, int paramInt2)
  {
    if ((!GameScreen.paused2) && (GameScreen.effectsOn))
    {
      // Key 4 gets priority 1 and the rest get 0, so it wins when all five pool streams are busy.
      // paramInt2 is the loop count.
      if(paramInt1 == 4){
    	this.soundPool.play(((Integer)this.soundIds.get(paramInt1)).intValue(), 1.0F, 1.0F, 1, paramInt2, 1.0F);
      }
      else
      this.soundPool.play(((Integer)this.soundIds.get(paramInt1)).intValue(), 1.0F, 1.0F, 0, paramInt2, 1.0F);
    }
  }




  public void load(Context paramContext)
  {
	  this.soundPool = new SoundPool(5,AudioManager.STREAM_MUSIC,0);

      // Only keys 1 to 4 are filled, and playSound with any other key unboxes a null.
      this.soundIds = new HashMap();
    //输入声音
    this.soundIds.put(1, this.soundPool.load(paramContext, R.raw.sound_0bird, 0));
    this.soundIds.put(2, this.soundPool.load(paramContext, R.raw.sound_1bird, 0));
    this.soundIds.put(3, this.soundPool.load(paramContext,R.raw.sound_2fire, 0));
    this.soundIds.put(4, this.soundPool.load(paramContext,R.raw.sound_3superman, 1));
  }


  public void pauseMusic(int paramInt)
  {
    MediaPlayer localMediaPlayer = GameScreen.musicPlayers[paramInt];
    if (localMediaPlayer.isPlaying())
      localMediaPlayer.pause();
  }
}
