/*
 * Hosts the game as the app's screen. onCreate stores itself as the midlet and prepares gesture
 * handling, an ad client, a social client and an offer-wall SDK with its listeners. It then reads
 * the screen size, creates GameScreen, makes it the content view and routes its touches into the
 * gesture detector. Lifecycle callbacks forward focus loss and gain to GameScreen. The public
 * methods let game code open the offer wall, spend or query coins, post a status and exit.
 */
package com.taldanex;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ralrorix.ad.w;
import com.nd.dianjin.DianJinPlatform;
import com.meltavex.api.connect.android.Renren;
import com.meltavex.api.connect.android.status.StatusSetRequestParam;

import javax.microedition.midlet.MIDlet;

/**
 * The host screen for the game. It is also the gesture listener that turns vertical drags and
 * flings into GameScreen.dragScrollY while gameState is 5.
 */
public class Main extends MIDlet
  implements GestureDetector.OnGestureListener, View.OnTouchListener
{
	public GestureDetector gestureDetector;
	/**
	 * Set once in onCreate and cleared by exitGame; onPause and onResume forward focus changes to
	 * it.
	 */
	public static GameScreen game = null;
	/**
	 * These are filled in onCreate only when the requested orientation is landscape or portrait;
	 * otherwise both stay 0.
	 */
	public static int screenWidth = 0; //屏幕宽
	public static int screenHeight = 0; //屏幕高
	Renren renren;  //人人网发状态类
	private final FrameLayout.LayoutParams layoutParams = null;
	public static boolean running = true;
	String lastMessage;
	public String buildMode; //编译模式
	String storagePath;
	boolean initialized;

  public Main()
  {
    this.buildMode = "debug";
    this.storagePath = "";
    this.initialized = false;
    this.lastMessage = "";
  }

  //显示免费金币墙
  public void showOfferWall()
  {
    DianJinPlatform.showOfferWall(this, DianJinPlatform.Oriention.SENSOR);
  }

	//金币消费
	public void consumeCoins(int act){
		// The SDK receives act as a float, so 30 becomes 30.0, and the outcome goes to a
		// PurchaseListener built on this screen.
		String edit1 = String.valueOf(act);
		if (edit1.equals(""))
			Toast.makeText(Main.this, "消费金额或者消费act为空", Toast.LENGTH_SHORT).show();
		else{
			float amount = Float.parseFloat(edit1);
			DianJinPlatform.consume(Main.this, amount, new PurchaseListener(this));
		}
}

	//人人网社区发状态：消息
public void publishStatus(String status){
	 // Posts through the social client created in onCreate, so onCreate must already have run.
	 renren.publishStatus(Main.this, new StatusSetRequestParam(status));
}

  public void setAdVisible(boolean visible) {
  }

  @Override
  public boolean handleMenuItem(MenuItem item) {
    return false;
  }

  //查询余额
  public void queryBalance() {
    // The balance goes to a BalanceListener built on this screen, since this method returns
    // nothing.
    DianJinPlatform.getBalance(this, new BalanceListener(this));
  }

  //退出游戏
  public void exitGame()
  {
    // Saving must come first, because game is cleared on the next line.
    game.saveProgress();
    game = null;
    exit();
  }

  @Override
  protected void d()
  {
  }

  //设置创造
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    midlet = this;
    this.gestureDetector = new GestureDetector(this);
   // 用您在人人网注册所得到的apikey和secretkey初始化应用，其中appid为可选参数，获得人人网所分配的应用id。初始化相关参数之后，APP即可使用人人网提供的其它Renren类的API进行网络访问。
    renren = new Renren("YOUR_API_KEY", "YOUR_SECRET_KEY", "YOUR_APP_ID", this);
    // ------手机广告的调用-------//
    w.getInstance().a(this, true);
    w.getInstance().a(this, 0);
    w.getInstance().a(this, 1);
   
    //判断是否横屏状态或竖屏状态
    if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
    	  System.out.println("ffffffffffffff");
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    	}
    else if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
    	System.out.println("cccccccccccccccccccc");
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }
      //初始化金币墙
    DianJinPlatform.initialize(this, 0,"YOUR_APP_KEY");
    //监听应用的激活
    DianJinPlatform.setAppActivatedListener(new ActivationListener(this));
    //监听积分墙状态
    DianJinPlatform.setOfferWallStateListener(new OfferWallListener(this));
   storagePath = Environment.getExternalStorageDirectory().getPath();

    //调用游戏主界面
    this.game = new GameScreen(this, this);
    //设置视图为显示游戏界面
    setContentView(this.game);
    this.game.setOnTouchListener(this);
    this.gestureDetector.setIsLongpressEnabled(true);
  }


  protected void onDestroy()
  {
    super.onDestroy();
    w.getInstance().b(this);
    
  }

  protected void onPause()
  {
	  super.onPause();
	  // game stays non-null from onCreate until exitGame, whose finish() brings this pause after it.
	  if (game != null) game.onLoseFocus();
	  System.out.println("cccccccccc");
  }

  protected void onRestart(){
	  super.onRestart();
	  System.out.println("dddddddddd");
  }
  
  protected void onResume()
  {
    super.onResume();
    System.out.println("ffffffffff");
    this.game.onGainFocus();
  
  }

  protected void onSaveInstanceState(Bundle outState)
  {
    Log.v("MIDlet", "[callback] onSaveInstanceState: outState=" + outState);
    super.onSaveInstanceState(outState);
  }


  public boolean onDown(MotionEvent e){
	  return false;
  }

  //手势拖动
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
	  // A fling counts only if it moves more than 50 pixels vertically at more than 100 pixels per
	  // second, and only while gameState is 5.
	  if ((e1.getY() - e2.getY() > 50) && (Math.abs(velocityY) > 100)) {
	      Log.i("MyGesture", "Fling up");
	      if (GameScreen.gameState == 5) {
	        // Speed is divided by 200 and truncated, so a velocityY of -900 gives 4; flings up and
	        // down both store this positive value.
	        GameScreen.dragScrollY = (int)(Math.abs(velocityY) / 200.0F);
	        System.out.println("game.NageString_yUP=" + velocityY);  //调整音量
	      }
	    }
	   else  if ((e2.getY() - e1.getY() > 50) && (Math.abs(velocityY) > 100)) {
	      Log.i("MyGesture", "Fling down");
	      if (GameScreen.gameState == 5) {
	        GameScreen.dragScrollY = (int)(Math.abs(velocityY) / 200.0F);

	        System.out.println("game.NageString_ydown=" + velocityY);
	      }
	    }
	   return false;
  }
  //按键按下
  public boolean onKeyDown(int keyCode,KeyEvent event){
		switch(keyCode){
		case KeyEvent.KEYCODE_HOME:
		
		Log.e("God","丫的，看你住哪里跑!");
		break;
		}
		// Returning false leaves every key unconsumed, HOME included.
		return false;
	}
  
 //手势长按
  public void onLongPress(MotionEvent e) {
  }
  
  public boolean onSingleTapUp(MotionEvent e) {
	  return false;
  }
  
  public void onShowPress(MotionEvent e) {
	    
  }
   
//  手势滑动
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
	    // e1 is the gesture's first down event, so the distance is counted from where the finger
	    // landed: down at 300 and now at 260 gives dragScrollY -40.
	    if (e1.getY() > e2.getY()) {
	      Log.i("MyGesture", "Scroll up");
	      if (GameScreen.gameState == 5) {
	        GameScreen.dragScrollY = (-(int)(e1.getY() - e2.getY()));
	        System.out.println("(e1.getY() - e2.getY())UP=" + (e1.getY() - e2.getY()));
	      }
	    }
	    else if (e2.getY() > e1.getY()) {
	      Log.i("MyGesture", "Scroll down");
	      if (GameScreen.gameState == 5) {
	        GameScreen.dragScrollY = ((int)(e2.getY() - e1.getY()));
	        System.out.println("(e2.getY() - e1.getY())down=" + (e2.getY() - e1.getY()));
	      }
	  }
	    return false;
  } 

  public  boolean  onTouch (  View v, MotionEvent event ) 
  {
	  // Every touch on the game view goes to the gesture detector, and its result decides whether
	  // the touch counts as handled.
	  return gestureDetector.onTouchEvent(event);
  }
}
