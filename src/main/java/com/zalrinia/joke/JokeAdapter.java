/*
 * Fills a list with joke rows and wires each row's controls to small listener objects that call
 * back into it. getView builds a fresh row each time and uses jokeType to pick which content views
 * show: "50" video, "51" text, "52" a randomly chosen picture from a set, "53" a picture or gif.
 * Images come from the cache or from an ImageLoadTask. Votes and shares go through sendVote, which
 * parks the target icon, count view, pending type and old count in adapter fields that JokeHandler
 * reads when the reply arrives. Those fields and mediaType are shared by all rows, so each new
 * request or bind overwrites them.
 */
package com.zalrinia.joke;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bjbx.jokexmsj.R;
import com.zalrinia.Vedioservice.VideoView;
import com.zalrinia.activity.MainActivity;
import com.zalrinia.cache.ImageCache;
import com.zalrinia.core.AppCache;
import com.zalrinia.dialog.RoundProgressBar;
import com.zalrinia.item.ItemAll;
import com.zalrinia.net.RequestTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

// ---------------------------------------------------------------------------
// JokeAdapter
// 主要的信息流适配器。填充每条笑话的视图并处理所有交互操作，
// 包括评论点赞、点踩、视频/GIF 播放、图片查看和分享。
// ---------------------------------------------------------------------------
public class JokeAdapter extends BaseAdapter {

	// 图片加载相关字段
	public static Bitmap placeholderBitmap = null;
	/**
	 * Cache lookups use the folder "_jokepic" and the key imageType + "_" + itemId, so one item's
	 * avatar ("head") and its picture are stored apart.
	 */
	ImageCache imageCache = null;
	Context context ;
	/**
	 * Backing list kept as given, not copied; every element is cast to ItemAll in getView.
	 */
	public List items=null;
	public ArrayList pendingItems = new ArrayList();

	/**
	 * Static, so the one VideoView that is playing is reachable from every adapter. getView and
	 * MediaClickListener pause it before another row takes over.
	 */
	public static VideoView currentVideo;

	/**
	 * Feed category fixed at construction; getView and the listeners branch on "50", "51", "52"
	 * and "53".
	 */
	String jokeType="";
	String mediaType = "";//text/video/pic/gif/mm

	// 网络请求待处理状态字段
	int pendingType;// zan1  cai2 pl0 share4
	/**
	 * Icon and count view of the most recent sendVote call; JokeHandler updates them when the
	 * reply is "true". A second vote sent before the first reply redirects the update to the
	 * second row.
	 */
	ImageView pendingIcon;
	TextView pendingCountView;
	/**
	 * Counts as they were before the vote, stored by sendVote for "zan" and "cai"; the handler
	 * displays them plus one.
	 */
	int zanCount;
	int caiCount;

	/**
	 * The random picture index picked for the most recent "52" row; each row's share listener keeps
	 * the value picked for that row.
	 */
	int mmIndex=0;

	RoundProgressBar roundProgress;
	ImageView placeholderView;
	GifImageView gifView;
	String lastUrl,lastPath,lastName;

	/**
	 * Passed to every RequestTask that sendVote starts; as a no-argument Handler it runs on the
	 * looper of the thread that built the adapter.
	 */
	public Handler handler = new JokeHandler(this);

	float lastX = 0f;
	float lastY = 0f;
	
	public JokeAdapter(Context context,List objects,String jokeType){
		this.context = context;		
		this.items = objects;
		this.jokeType = jokeType;
		// One ImageCache per adapter; loadImage reads from it under the "_jokepic" folder.
		imageCache = new ImageCache(context);
	}

	/**
	 * Paints a drawable into a new bitmap of its intrinsic size. It uses ARGB_8888 when the
	 * drawable is not opaque and RGB_565 (two bytes per pixel, no alpha) otherwise. Here it only
	 * turns the details_picbak placeholder into a bitmap for setScaledBitmap.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		int currWidth = drawable.getIntrinsicWidth();
		int currHeight = drawable.getIntrinsicHeight();
		Bitmap.Config config =
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565;
		Bitmap bitmap = Bitmap.createBitmap(currWidth, currHeight, config);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, currWidth, currHeight);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Shows a cached bitmap, or else tags the view with the URL and starts an ImageLoadTask.
	 * Avatars ("head") are left untouched when there is no cache entry and the URL is empty. For
	 * every other image, the placeholder is first laid out at the item's scaled size, so the row
	 * already has its final height while loading.
	 */
	private void loadImage(String url, ImageView imageView, int position,long itemId,String imageType,int imageWidth,int imageHeight) {
		Bitmap cached = imageCache.getBitmap("_jokepic", imageType + "_" + itemId);
		if("head".equals(imageType)){
			if (cached != null) {
				imageView.setImageBitmap(cached);
			} else if(!"".equals(url)){
				imageView.setTag( url);
				new ImageLoadTask(this, imageView, url, itemId+"", imageType).execute(url);
			}
		}else{
			if (cached != null) {
				// A cached bitmap is scaled from its own pixel size, not from the item's stored
				// width and height.
				setScaledBitmap(cached.getWidth(),cached.getHeight(),imageView,cached,false);
			} else {
				imageView.setTag( url);
				setScaledBitmap(imageWidth,imageHeight,imageView,drawableToBitmap(context.getResources().getDrawable(R.drawable.details_picbak)),false);
				new ImageLoadTask(this, imageView, url, itemId+"", imageType).execute(url);
			}
		}
	}

	/**
	 * Runs a MediaDownloadTask in "video" mode on a new plain thread, handing it the views it must
	 * update.
	 */
	void downloadVideo(String id,String url,File moviesFolder,RoundProgressBar progress,ImageView bigPlayButton,VideoView videoView,String fileName,
					   int imageWidth,int imageHeight){
		MediaDownloadTask downloadTask = new MediaDownloadTask(this,id,url,moviesFolder,progress,bigPlayButton,videoView, fileName,
				imageWidth,imageHeight,"video");
		new Thread(downloadTask).start();
	}

	/**
	 * Same as downloadVideo, but gives the task the gif view and "gif" mode.
	 */
	void downloadGif(String id,String url,File moviesFolder,RoundProgressBar progress,ImageView bigPlayButton,GifImageView gifView,String fileName,
					 int imageWidth,int imageHeight){
		MediaDownloadTask downloadTask = new MediaDownloadTask(this,id,url,moviesFolder,progress,bigPlayButton,gifView,fileName,
				imageWidth,imageHeight,"gif");
		new Thread(downloadTask).start();
	}

	/**
	 * Blocking HTTP GET decoded with BitmapFactory. It returns null when the URL is malformed, the
	 * request fails, or the bytes do not decode as an image.
	 */
	public Bitmap downloadBitmap(String bitmapUrl){Bitmap bitmap=null;
			try {			
				URL url = new URL(bitmapUrl);
				HttpURLConnection httpConnection = (HttpURLConnection)url.openConnection();
				httpConnection.setDoInput(true);
				httpConnection.connect();
				InputStream inputStream = httpConnection.getInputStream();
				 bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();			
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		return bitmap;
	}

	/**
	 * Sizes the view to 91% of the screen width and keeps the image's aspect ratio. For a screen
	 * width of 1080 and a 600x400 image, the width is 982.8, giving 982 px, and the height is
	 * (982.8/600)*400 = 655.2, giving 655 px. A zero width or height, or isFromUrl true, sets the
	 * bitmap without touching the layout, so a zero never reaches the division.
	 */
	void setScaledBitmap(int imageWidth,int imageHeight,ImageView imageView,Bitmap bitmap, boolean isFromUrl){
		if(imageWidth ==0|| imageHeight==0 || isFromUrl){
			imageView.setImageBitmap(bitmap);
		}else{
			float maxWidth = AppCache.screenWidth*0.91f;
			int maxHeight = (int) (maxWidth/imageWidth *imageHeight);
			imageView.setLayoutParams(new RelativeLayout.LayoutParams((int) maxWidth,maxHeight));
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Records where the reply should be shown, then fires request 55 with skeyword, id, type and
	 * opType. Only "zan" and "cai" store a count; for other operations, zanCount and caiCount keep
	 * their previous values.
	 */
	void sendVote(String id,String skeyword,String type,String opType,ImageView icon,TextView countView,int pendingType,int count){
		pendingIcon = icon;
		pendingCountView =countView;
		this.pendingType = pendingType;
		if("zan".equals(opType)){
			zanCount = count;
		}else if("cai".equals(opType)){
			caiCount = count;
		}

		Map params = new HashMap();
		params.put("skeyword", skeyword);
		params.put("id", id);
		params.put("type",type);
		params.put("opType",opType);
		new RequestTask(MainActivity.instance, 55,
				params,null,handler).execute();
	}


	/**
	 * Encodes as PNG, which is lossless, so the quality value of 100 has no effect on the output.
	 */
	public byte[] toPngBytes(Bitmap bitmap) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		return output.toByteArray();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id.
		return position;
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ItemAll thisItem = (ItemAll)items.get(position);

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = inflater.inflate(R.layout.item_joke,null);
		convertView.setClickable(false);
		convertView.setVisibility(View.VISIBLE);

		final ImageView userHead = (ImageView)convertView.findViewById(R.id.user_head);
		TextView userName1 = (TextView)convertView.findViewById(R.id.user_Name);
		// An empty user name is replaced by a guest name with a random number from 0 to 999998.
		// The name is written back into the item so later binds of the same item keep it.
		if("".equals(thisItem.getUserName())){
			String name = "游客_"+new Random().nextInt(999999);
			userName1.setText(name);
			thisItem.setUserName(name);
		}else{
			userName1.setText(thisItem.getUserName());
		}

		RelativeLayout userInfos = (RelativeLayout)convertView.findViewById(R.id.userInfos);
		TextView userName = (TextView)convertView.findViewById(R.id.userName);
		TextView content = (TextView)convertView.findViewById(R.id.joke_content);
		RelativeLayout itemPL = (RelativeLayout)convertView.findViewById(R.id.item_pl);

		final TextView zanCountView = (TextView)convertView.findViewById(R.id.num_zan);
		final TextView caiCountView = (TextView)convertView.findViewById(R.id.num_cai);
		final TextView plCountView = (TextView)convertView.findViewById(R.id.num_pl);
		final TextView fenxiangCountView = (TextView)convertView.findViewById(R.id.num_share);

		final ImageView zanImage = (ImageView)convertView.findViewById(R.id.joke_zan);
		final ImageView caiImage = (ImageView)convertView.findViewById(R.id.joke_cai);
		final ImageView plImage = (ImageView)convertView.findViewById(R.id.joke_pinglun);
		final ImageView fenxiangImage = (ImageView)convertView.findViewById(R.id.joke_item_fenxiang);

		final RelativeLayout zanButton = (RelativeLayout)convertView.findViewById(R.id.joke_zanl);
		final RelativeLayout caiButton = (RelativeLayout)convertView.findViewById(R.id.joke_cail);
		final RelativeLayout plButton = (RelativeLayout)convertView.findViewById(R.id.joke_pinglunl);
		final RelativeLayout fenxiangButton = (RelativeLayout)convertView.findViewById(R.id.joke_item_fenxiangl);

		final TextView pl1Name = (TextView)convertView.findViewById(R.id.pl_name1);
		final TextView pl1Content = (TextView)convertView.findViewById(R.id.pl_content1);
		final ImageView userHead_pl1 = (ImageView)convertView.findViewById(R.id.user_head_pl);
		final ImageView plZan = (ImageView)convertView.findViewById(R.id.pl_zan1);
		final TextView plZanCount = (TextView)convertView.findViewById(R.id.num_plzan1);

		// This guest name is drawn anew on every bind, unlike the user name above. It labels the
		// comment preview and is also handed to CommentClickListener.
		String name = "游客_"+new Random().nextInt(999999);
		if(thisItem.getCommentCount()==0){
			pl1Name.setText("暂无评论");
		}else{
			pl1Name.setText(name);
		}

		pl1Content.setText(thisItem.getCommentContent());
		plZan.setOnClickListener(new CommentZanClickListener(this,thisItem,plZan,plZanCount));

		final ImageView playImage = (ImageView)convertView.findViewById(R.id.play_gif);
		final ImageView playMovie = (ImageView)convertView.findViewById(R.id.play_video);
		//for image and movie
		final ImageView imageView = (ImageView)convertView.findViewById(R.id.jokeimage);
		//for gif
		final GifImageView gifImageView = (GifImageView)convertView.findViewById(R.id.jokeimagegif);
		final VideoView movieView = (VideoView)convertView.findViewById(R.id.jokemovie);
		final RoundProgressBar loadingView = (RoundProgressBar)convertView.findViewById(R.id.progressBar);

		final RelativeLayout itemContent = (RelativeLayout)convertView.findViewById(R.id.re_1);
		final RelativeLayout movieRe = (RelativeLayout)convertView.findViewById(R.id.re_2);

		///////////////////load data and add action listener///////////////////
		SharedPreferences preferences = context.getSharedPreferences("night", Context.MODE_PRIVATE);
		boolean night = preferences.getBoolean("isNight", false);
		if(night){
			itemContent.setBackgroundResource(R.drawable.item_bg_night);
			itemPL.setBackgroundResource(R.drawable.item_bgpl_night);
		}else{
			itemContent.setBackgroundResource(R.drawable.item_bg);
			itemPL.setBackgroundResource(R.drawable.item_bgpl);
		}

		// Only video feeds get tap-to-pause and tap-to-resume on the video area.
		if("50".equals(jokeType)){
			movieRe.setOnClickListener(new VideoPlayClickListener(this,movieView,playMovie));
		}

		// playingPosition holds the last bound position. Binding a different row pauses whichever
		// video is playing, so rows coming into view stop playback.
		if(AppCache.playingPosition != position){
			AppCache.playingPosition = position;
			if(currentVideo !=null &&currentVideo.isPlaying()){
				currentVideo.pause();
			}
		}

		// The row picture is passed where MediaClickListener expects its play button, and the
		// video overlay where it expects its play icon. As a result, that listener hides and
		// disables the picture itself.
		imageView.setOnClickListener(new MediaClickListener(this,playMovie,thisItem,movieView,imageView,loadingView,playImage,gifImageView));

		// Uses the same mapping: the picture comes back and turns clickable again when the video
		// ends.
		movieView.setOnCompletionListener(new VideoCompletionListener(this,movieView,imageView,playMovie));

		// "52" rows are picture-only, so the author block and comment preview start hidden and
		// mediaType becomes "mm" for votes and shares.
		if("52".equals(jokeType)){
			mediaType = "mm";
			userInfos.setVisibility(View.GONE);
			itemPL.setVisibility(View.GONE);
		}else{
			userInfos.setVisibility(View.VISIBLE);
			itemPL.setVisibility(View.VISIBLE);
		}

		// The comment preview shows only when the item has at least one comment.
		if(thisItem.getCommentCount() ==0){
			itemPL.setVisibility(View.GONE);
		}else{
			itemPL.setVisibility(View.VISIBLE);
		}

		// Media feeds share one layout: the text is hidden and the picture view shown. The video
		// and gif views stay hidden until MediaClickListener plays something.
		if("53".equals(jokeType) || "52".equals(jokeType) ||"50".equals(jokeType)){
			content.setVisibility(View.GONE);
			movieView.setVisibility(View.GONE);
			gifImageView.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			if("50".equals(jokeType)){
				mediaType = "video";
				// A video row shows its thumbnail. The cache key uses jokeType as the image type,
				// for example "50_" plus the id.
				loadImage( thisItem.getThumbnailUrl(),imageView,position,thisItem.getId(),jokeType,thisItem.getImageWidth(),thisItem.getImageHeight());
			}
			if("52".equals(jokeType)){
				if(thisItem.getPictureCount()>0){
					// nextInt(n) yields 0 to n-1, so with 5 pictures the URL ends in 0.jpg to
					// 4.jpg. The cache key has no index in it, so a cached picture for this id is
					// shown whatever index is drawn.
					mmIndex = new Random().nextInt(thisItem.getPictureCount());
					loadImage(thisItem.getPictureUrl()+mmIndex+".jpg",imageView,position,thisItem.getId(),jokeType,thisItem.getImageWidth(),thisItem.getImageHeight());
				}else{
					loadImage(thisItem.getPictureUrl(),imageView,position,thisItem.getId(),jokeType,thisItem.getImageWidth(),thisItem.getImageHeight());
				}
			}
			// getView does not set mediaType for "53"; the zan, cai and share listeners set it to
			// "gif" or "pic" just before sending.
			if("53".equals(jokeType)){

				// For gifs, only the still thumbnail loads here; the animation is fetched when the
				// picture is tapped. Other "53" items load the media URL directly as the picture.
				if(thisItem.getMediaUrl().endsWith("gif")){
					loadImage(thisItem.getThumbnailUrl(),imageView,position,thisItem.getId(),jokeType,thisItem.getImageWidth(),thisItem.getImageHeight());
				}else{
					loadImage( thisItem.getMediaUrl(),imageView,position,thisItem.getId(),jokeType,thisItem.getImageWidth(),thisItem.getImageHeight());
				}
			}
		}else if("51".equals(jokeType)){
			mediaType = "text";
			content.setVisibility(View.VISIBLE);
			gifImageView.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
			movieView.setVisibility(View.GONE);
			content.setText(thisItem.getContent());
		}

		if("50".equals(jokeType)){
			playMovie.setVisibility(View.VISIBLE);
		}else{
			playMovie.setVisibility(View.GONE);
		}

		// The gif overlay appears only on "53" rows whose media URL ends with "gif".
		if("53".equals(jokeType)){
			if(thisItem.getMediaUrl().endsWith("gif")){
				playImage.setVisibility(View.VISIBLE);
			}else{
				playImage.setVisibility(View.GONE);
			}
		}else{
			playImage.setVisibility(View.GONE);
		}

		userName.setText(thisItem.getNickname());

		// All four counts come from the item, which the listeners bump locally, so a rebuilt row
		// shows the new totals even before the server replies.
		zanCountView.setText(thisItem.getZanCount()+"");
		caiCountView.setText(thisItem.getCaiCount()+"");
		plCountView.setText(thisItem.getCommentCount()+"");
		fenxiangCountView.setText(thisItem.getShareCount()+"");

		// The listeners set isZan and isCai before sending, so a rebuilt row shows the voted state
		// and locks both buttons. Either vote blocks the other.
		if(thisItem.isZan()){
			zanImage.setImageResource(R.drawable.zan_2);
			caiButton.setClickable(false);
			zanButton.setClickable(false);
		}else{
			zanImage.setImageResource(R.drawable.zan_1);
			// setOnClickListener makes zanButton clickable again. Because the cai block below runs
			// afterwards, an item already disliked has it locked again there; reordering these
			// blocks would reopen the button.
			zanButton.setOnClickListener(new ZanClickListener(this,thisItem,caiButton,zanButton,zanImage,zanCountView));
		}

		if(thisItem.isCai()){
			caiImage.setImageResource(R.drawable.cai_2);
			caiButton.setClickable(false);
			zanButton.setClickable(false);
		}else{
			caiImage.setImageResource(R.drawable.cai_1);
			caiButton.setOnClickListener(new CaiClickListener(this,thisItem,zanButton,caiButton,caiImage,caiCountView));
			// Setting the listener makes the button clickable again; a zan already locks it.
			caiButton.setClickable(!thisItem.isZan());
		}

		// Receives the row position and the random comment name drawn above.
		plButton.setOnClickListener(new CommentClickListener(this,thisItem,position , name));
		itemPL.setOnClickListener(new ItemClickListener(this,thisItem));
		// Built after the "52" branch has picked mmIndex, so the listener captures this row's
		// picture index.
		fenxiangButton.setOnClickListener(new ShareClickListener(this,thisItem,plImage,plCountView));

		// The avatar loads last. In the "head" branch of loadImage the size arguments are not
		// used.
		loadImage( thisItem.getHeadUrl(),userHead,position,thisItem.getId(),"head",thisItem.getImageWidth(),thisItem.getImageHeight());		

		return convertView;
	}

}
