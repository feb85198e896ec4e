/*
 * Shows a right-side panel of food categories handed over by the caller. On a tap it closes itself
 * and forwards the chosen category id, together with extras copied from its own intent, to one of
 * three screens chosen by the "intn" extra. onCreate shapes the window as a side panel, reads the
 * extras into fields and builds the adapter over the category list. The click listener reads those
 * fields and the launching intent again when it builds the next intent.
 */
package com.daldalia.restaurants.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.daldalia.restaurants.center.activity.Cate_Center_AnotherVeg_Activity;
import com.daldalia.restaurants.center.activity.Cate_Center_Food_Return_Activity;
import com.daldalia.restaurants.home.adapter.FoodTypeAdapter;
import com.daldalia.restaurants.home.bean.FoodTypeBean;
import com.daldalia.restaurants.home.bean.GreensType;
import com.daldalia.restaurants.home.bean.Numbe;
import com.daldalia.restaurants.home.bean.SaveOrder;
import com.daldalia.supermarket.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.List;

public class FoodTypeActivity extends Activity {

	@ViewInject(R.id.listview)
	private ListView listview;
	private List<FoodTypeBean> list;
	/**
	 * Categories from the extra "ListObject"; they back the adapter and the lookup by tapped
	 * position.
	 */
	private List <GreensType> listgr;
	/**
	 * Passed on unchanged as "List" to the order screen.
	 */
	private List<Numbe> numberlist;
	private SaveOrder so;
	private FoodTypeAdapter adapter;
	/**
	 * greensId of the tapped category, sent on as "type".
	 */
	private String type= "";
	private String tag;
	private String resid;
	private String spot;
	private String iid;
	private String intn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_type);
		ViewUtils.inject(this);
		// The window attributes are set right after the layout, before the list is filled.
		setMyActivity();
		
		tag=getIntent().getStringExtra("tag");
		
		so=(SaveOrder) getIntent().getSerializableExtra("so");
		// Unchecked cast: the caller must put a serializable list of GreensType under this key.
		listgr=(List<GreensType>) getIntent().getSerializableExtra("ListObject");
		numberlist=(List<Numbe>) getIntent().getSerializableExtra("List");
		intn=getIntent().getStringExtra("intn");
		
		adapter=new FoodTypeAdapter(this, listgr);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(listener);
	}
	
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position indexes listgr directly, because the adapter was built over that same
			// list.
			type=listgr.get(position).getGreensId();
			Log.e("tag", intn+"---"+type);
			  // finish only asks for teardown, so the intents below still start, and the panel is
			  // not left beneath the next screen.
			  finish();
			  // "1" opens OrderFoodActivity with the order, spot, table id and number list. "2" opens
			  // Cate_Center_Food_Return_Activity, and "3" opens Cate_Center_AnotherVeg_Activity
			  // with name, number, price and ids. Any other value only closes the panel.
			  if(intn.equals("1")){
				  // spot is read only on this path.
				  spot=getIntent().getStringExtra("spot");
			   	  Intent it = new Intent();
				  it.putExtra("so", so);
				  it.putExtra("type", type);
				  it.putExtra("tag", tag);
				  it.putExtra("spot",spot);
				  it.putExtra("tableId", getIntent().getStringExtra("tableId"));
				  it.putExtra("List", (Serializable)numberlist);
				  it.setClass(FoodTypeActivity.this,OrderFoodActivity.class);
				  startActivity(it);}
			  if(intn.equals("2")){
				  Intent it=new Intent();
				  it.putExtra("resid", getIntent().getStringExtra("resid"));
				  it.putExtra("type", type);
				  it.putExtra("tag", tag);
				  it.putExtra("oid", getIntent().getStringExtra("oid"));
				  it.setClass(FoodTypeActivity.this, Cate_Center_Food_Return_Activity.class);
				  startActivity(it);
			  }
			  if(intn.equals("3")){
				  Intent it=new Intent();
				  it.putExtra("name", getIntent().getStringExtra("name"));
				  it.putExtra("number", getIntent().getStringExtra("number"));
				  it.putExtra("price", getIntent().getStringExtra("price"));
				  it.putExtra("iid", getIntent().getStringExtra("iid"));
				  it.putExtra("resid", getIntent().getStringExtra("resid"));
				  it.putExtra("type", type);
				  it.putExtra("tag", tag);
				  it.putExtra("oid", getIntent().getStringExtra("oid"));
				  it.setClass(FoodTypeActivity.this, Cate_Center_AnotherVeg_Activity.class);
				  startActivity(it);
			  }
		}
	};
	
	
	
	private void setMyActivity(){
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高  
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值  
        // For a 1920 by 1080 display, the height stays 1920 and the width becomes (int)(1080 *
        // 0.6) = 648 pixels.
        p.height = d.getHeight() * 1;   //高度设置为屏幕的1.0  
        p.width = (int) (d.getWidth() * 0.6);    //宽度设置为屏幕的0.6  
        p.alpha = 1.0f; //设置透明度
        p.dimAmount=0.5f;  //设置阴影
        getWindow().setAttributes(p);     //设置生效  
        // Right gravity with 60% width makes the window a side panel; dimAmount 0.5 darkens the
        // screen behind it.
        getWindow().setGravity(Gravity.RIGHT);  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);   
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.food_type, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

}
