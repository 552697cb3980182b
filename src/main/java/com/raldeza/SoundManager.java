/*
 * Plays game audio: looping background tracks come from GameScreen's MediaPlayer array and obey
 * its soundOn switch, while short effects come from a SoundPool keyed 1 to 4. load must run before
 * playSound, since load creates the pool and the key-to-sample map that playSound reads.
 */
package com.raldeza;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.taldanex.GameScreen;
import com.taldanex.R;

import java.util.HashMap;

public class SoundManager
{
  SoundPool soundPool;
  /**
   * Maps effect keys 1 to 4 to the sample ids that SoundPool.load returned, for playSound to look
   * up.
   */
  HashMap soundIds;

  public void loopMusic(int track)
  {
    if (GameScreen.soundOn)
    {
      MediaPlayer player = GameScreen.musicPlayers[track];
      // Only a stopped or paused track is rewound to 0 and started, so calling this again while
      // the track plays changes nothing.
      if (!player.isPlaying())
      {
        player.setLooping(true);
        player.seekTo(0);
        player.start();
      }
    }
  }


  public void playSound(int sound, int loop)
  {
    if ((!GameScreen.pausedByFocusLoss) && (GameScreen.effectsOn))
    {
      // Key 4 gets priority 1 and the rest get 0, so it wins when all five pool streams are busy.
      if(sound == 4){
    	this.soundPool.play(((Integer)this.soundIds.get(sound)).intValue(), 1.0F, 1.0F, 1, loop, 1.0F);
      }
      else
      this.soundPool.play(((Integer)this.soundIds.get(sound)).intValue(), 1.0F, 1.0F, 0, loop, 1.0F);
    }
  }




  public void load(Context context)
  {
	  this.soundPool = new SoundPool(5,AudioManager.STREAM_MUSIC,0);

      this.soundIds = new HashMap();
    //输入声音
    this.soundIds.put(1, this.soundPool.load(context, R.raw.sound_0bird, 0));
    this.soundIds.put(2, this.soundPool.load(context, R.raw.sound_1bird, 0));
    this.soundIds.put(3, this.soundPool.load(context,R.raw.sound_2fire, 0));
    this.soundIds.put(4, this.soundPool.load(context,R.raw.sound_3superman, 1));
  }


  public void pauseMusic(int track)
  {
    MediaPlayer player = GameScreen.musicPlayers[track];
    if (player.isPlaying())
      player.pause();
  }
}
