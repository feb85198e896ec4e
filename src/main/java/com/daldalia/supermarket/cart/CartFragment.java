/*
 * Shows the signed-in user's cart grouped by supermarket. It lets items and whole shops be
 * selected, changes quantities, deletes items or shops, and passes the selected items on to order
 * confirmation. onCreateView and onResume both call getLoge, which checks the stored user and
 * address ids and then either posts user_cart_list through HttpCartList or shows a prompt. The
 * parsed CartBean list goes into CartAdapter, and each of its rows builds a CartItemAdapter for
 * that shop's items. Row clicks come back through CarBackCall and item clicks through MiBackCall,
 * which edit the shared list in place or post requests whose replies update totals or reload the
 * cart. Selection is kept as strings: "2" marks a selected item or a fully selected shop, and "1"
 * an unselected one.
 */
package com.daldalia.supermarket.cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.base.BaseFragment;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.base.IBtnCallListener;
import com.daldalia.supermarket.cart.Adapter.CartItemAdapter;
import com.daldalia.supermarket.cart.Bean.CarId;
import com.daldalia.supermarket.cart.Bean.CartBean;
import com.daldalia.supermarket.cart.Bean.CmData;
import com.daldalia.supermarket.center.Activity.CommonLocationFragmentActivity;
import com.daldalia.supermarket.center.Activity.IndentAffirmActivity;
import com.daldalia.supermarket.dialog.Effectstype;
import com.daldalia.supermarket.home.Activity.SupermarketDetailsFragmentActivity;
import com.daldalia.supermarket.mian.FragmentSelectActivity;
import com.daldalia.supermarket.mian.user.LoginActivity;
import com.daldalia.supermarket.utils.DateTimeUtil;
import com.daldalia.supermarket.utils.DialogUtil;
import com.daldalia.supermarket.utils.DialogUtils;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.Loger;
import com.daldalia.supermarket.utils.ToastUtils;
import com.daldalia.supermarket.view.MiListView;
import com.daldalia.supermarket.view.PullToRefreshBase;
import com.daldalia.supermarket.view.PullToRefreshBase.OnRefreshListener;
import com.daldalia.supermarket.view.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so that pulling down on the scroll view reloads the cart, and
 * IBtnCallListener, whose transfermsg here only logs.
 */
public class CartFragment extends BaseFragment implements OnRefreshListener<ScrollView>, IBtnCallListener {
	@ViewInject(R.id.title)
	private TextView title;

	@ViewInject(R.id.right)
	private RelativeLayout right;

	@ViewInject(R.id.left)
	private RelativeLayout left;

	/**
	 * Pull-to-refresh wrapper whose inner ScrollView, mScrollView, hosts the layout added by
	 * setScrollView; the cart-list and quantity-edit callbacks end its refresh state.
	 */
	@ViewInject(R.id.scrollView)
	private PullToRefreshScrollView scrollView;

	/**
	 * Shop list inflated by setScrollView, so setScrollView must run before the adapter is
	 * attached to it; it is visible only while the cart is non-empty.
	 */
	private MiListView listview;
	private CartAdapter adapter;
	/**
	 * Item adapter built by the latest CartAdapter.getView call; pull-down refresh clears its
	 * list.
	 */
	private CartItemAdapter ciAdapter;
	private ToastUtils toast;
	private ScrollView mScrollView;
	private int page = 1;
	private ImageView imageView;
	/**
	 * layout_stay is the empty-cart view, and setLists toggles it against listview; layout is
	 * clickable and forwards to the host activity through onClic.
	 */
	private LinearLayout layout, layout_stay;
	private Effectstype effects;

	/**
	 * Host activity, cast in onAttach; onClic calls it.
	 */
	IBtnCallListener mbtnListener;

	/**
	 * dlg, dlgId and dlgListcar carry an item delete across the confirm dialog. MiBackCall fills
	 * them and dlgCall reads them when confirm is pressed, so a second delete tap before
	 * confirming replaces the first one's values.
	 */
	private Dialog dlg;
	private String dlgId;
	private List<CartBean> dlgListcar;

	public static CartFragment cartFragment;

	/**
	 * Creates one shared instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static CartFragment getInstance() {
		if (cartFragment == null) {
			cartFragment = new CartFragment();
		}
		return cartFragment;

	}

	/**
	 * One dialog reused by every prompt in this class. Each prompt sets its own message, button
	 * texts and click listeners before show, and shows only while getActivity() is non-null.
	 */
	private DialogUtils dialog;

	/**
	 * Injects views, sets up pull-down refresh, builds the dialog and adapter, and starts the
	 * login and address check. The dialog must exist before getLoge, which may show it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_shop_cart_fragment, container, false);
		ViewUtils.inject(this, view);
		title.setText("购物车");
		mScrollView = scrollView.getRefreshableView();
		scrollView.setOnRefreshListener(this);
		// Only pull-down refresh is enabled; pull-up and scroll loading are off.
		scrollView.setPullLoadEnabled(false);
		scrollView.setScrollLoadEnabled(false);
		scrollView.setPullRefreshEnabled(true);
		scrollView.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		mScrollView = scrollView.getRefreshableView();
		mScrollView.setFillViewport(true);
		setScrollView();
		dialog = new DialogUtils(getActivity(), R.style.dialog_untran);
		dialog.isCancelable(false);
		effects = Effectstype.Fall;
		dialog.set_Effect(effects);

		toast = new ToastUtils(getActivity());
		// Passes true when a user id is stored, which leads to a cart request or an address
		// prompt; false leads to a login prompt.
		getLoge(!TextUtils.isEmpty(ExitApplication.getUser_id()));

		list = new ArrayList<CartBean>();
		adapter = new CartAdapter(getActivity());
		list = new ArrayList<CartBean>();
		// Row clicks from CartAdapter go to CarBackCall; the adapter starts with an empty list
		// until HttpCartList fills it.
		adapter.setCall(new CarBackCall());
		adapter.setList(list);
		listview.setAdapter(adapter);
		listview.setDividerHeight(0);

		// The title bar's right button opens the address picker with type "cart", the same target
		// as the missing-address prompt.
		right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(getActivity(), CommonLocationFragmentActivity.class);
				it.putExtra("type", "cart");
				startActivity(it);
			}
		});

		return view;
	}

	// 购物车list列表返回后处理
	public class CarBackCall extends BackCall {

		/**
		 * Handles shop-row clicks. obj holds the CartBean, its position as Integer and the shop
		 * check box state as Boolean, in the order CartAdapter.getView sends them; each case edits
		 * the rows from adapter.getList().
		 */
		@Override
		public void deal(int which, Object... obj) {
			CartBean car = (CartBean) obj[0];
			Integer carposition = (Integer) obj[1];
			boolean isCar = (Boolean) obj[2];

			List<CartBean> li_car = adapter.getList();
			switch (which) {
			// Tapping the shop header opens that supermarket's details by its sm_id.
			case R.id.listview_cart_list_sup_ll:
				String sm_id = list.get(carposition).getSm_id();
				Intent it = new Intent(getActivity(), SupermarketDetailsFragmentActivity.class);
				it.putExtra("sm_id", sm_id);
				startActivity(it);
				break;
			// A check box has already toggled when its click listener runs, so isCar is the new
			// state. Checking it selects every item and sets the shop totals to the sum of price
			// times number over all items; for example, 2 × 3.5 plus 1 × 10 gives 17.0 and 3.
			case R.id.car_checked:
				if (isCar) {
					li_car.get(carposition).setSm_type("2");
					List<CmData> li_cm = li_car.get(carposition).getCmdata();
					double total_pri = 0;
					int total_num = 0;
					for (int i = 0; i < li_cm.size(); i++) {
						li_cm.get(i).setType("2");
						total_pri += Double.valueOf(li_cm.get(i).getCm_price())
								* Double.valueOf(li_cm.get(i).getNumber());
						total_num += Integer.valueOf(li_cm.get(i).getNumber());
					}
					li_car.get(carposition).setTotal_price(total_pri + "");
					li_car.get(carposition).setTotal_number(total_num + "");
				} else {
					li_car.get(carposition).setSm_type("1");
					List<CmData> li_cm = li_car.get(carposition).getCmdata();
					double total_pri = 0;
					int total_num = 0;
					for (int j = 0; j < li_cm.size(); j++) {
						if (li_cm.get(j).getType().equals("2")) {
							total_pri += Double.valueOf(li_cm.get(j).getCm_price())
									* Double.valueOf(li_cm.get(j).getNumber());
							total_num += Integer.valueOf(li_cm.get(j).getNumber());
						}
					}
					for (int i = 0; i < li_cm.size(); i++) {
						li_cm.get(i).setType("1");
						total_pri -= Double.valueOf(li_cm.get(i).getCm_price())
								* Double.valueOf(li_cm.get(i).getNumber());
						total_num -= Integer.valueOf(li_cm.get(i).getNumber());
					}
					li_car.get(carposition).setTotal_price(total_pri + "");
					li_car.get(carposition).setTotal_number(total_num + "");
				}
				// The list is the adapter's own and was edited in place; notifyDataSetChanged
				// redraws the rows and rebuilds their item adapters.
				adapter.setList(li_car);
				adapter.notifyDataSetChanged();
				break;
			// A shop can be deleted only while its check box is checked; confirming posts
			// cart_sm_list_del for its sm_id. Otherwise a one-button prompt asks the user to
			// select all items first.
			case R.id.ll_delete:
				if (isCar) {
					final String sm = car.getSm_id();
					final List<CartBean> cars = li_car;
					dialog.set_Message("确定删除所有");
					dialog.set_leftButtonText("否");
					dialog.set_rightButtonText("确定");

					dialog.set_rightButtonClick(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							HttpDeteleCar(sm, cars);
						}
					});
					dialog.set_leftButtonClick(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					if (getActivity() != null)
						dialog.show();
				} else {
					dialog.set_Message("请选择所有商品");
					dialog.set_leftButtonText("否");
					dialog.isleftButton(View.GONE);
					dialog.set_rightButtonText("确定");
					dialog.set_rightButtonClick(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					if (getActivity() != null)
						dialog.show();
				}

				break;
			// Checkout collects the ids of this shop's items with type "2" as CarId objects and
			// passes them, with sm_id and type "2", to IndentAffirmActivity. When none are
			// selected it shows a one-button prompt instead.
			case R.id.car_btn:
				List<CmData> li_cm = li_car.get(carposition).getCmdata();
				Log.e("购物车测试信息", li_cm.toString());
				List<CmData> newli = new ArrayList<CmData>();
				for (CmData cm : li_cm) {
					if (cm.getType().equals("2"))
						newli.add(cm);
				}

				List<CarId> li_id = new ArrayList<CarId>();
				for (int i = 0; i < newli.size(); i++) {
					CarId c = new CarId();
					c.setId(newli.get(i).getId());
					li_id.add(c);
				}

				if (newli.size() > 0 && newli != null) {
					Intent intent = new Intent();
					Bundle dun = new Bundle();
					intent.setClass(getActivity(), IndentAffirmActivity.class);
					dun.putString("type", "2");
					dun.putString("sm_id", car.getSm_id());
					// li_id is an ArrayList, which is Serializable, so the cast holds.
					dun.putSerializable("li_id", (Serializable) li_id);
					intent.putExtras(dun);
					startActivity(intent);
				} else {
					dialog.set_Message("至少结算1件商品");
					dialog.set_leftButtonText("否");
					dialog.isleftButton(View.GONE);
					dialog.set_rightButtonText("确定");
					dialog.set_rightButtonClick(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();

						}
					});
					if (getActivity() != null)
						dialog.show();
				}

				break;

			default:

				break;
			}
			super.deal(which, obj);
		}
	}

	// 商品list控件返回的处理
	public class MiBackCall extends BackCall {

		/**
		 * Handles item-row clicks from each CartItemAdapter. obj holds the CmData, its index
		 * within its shop's item list and whether the item is now selected; the owning shop is
		 * found by matching sm_id across the cart, and cmposition indexes that shop's cmdata.
		 */
		@Override
		public void deal(int which, Object... obj) {
			CmData cm = (CmData) obj[0];
			Integer cmposition = (Integer) obj[1];
			boolean isOpt = (Boolean) obj[2];// true选中 false未选中
			List<CartBean> li_car = adapter.getList();
			final String smid = cm.getSm_id();

			switch (which) {
			// Totals are rebuilt from the items already marked "2" before the clicked item's type
			// changes, and then that item's price times number is added or removed. The sum
			// therefore depends on the item's type still holding its old state. For example, with
			// A at 3.5 × 2 selected, ticking B at 10 × 1 gives 7.0 + 10.0 = 17.0 and 3.
			case R.id.radio_check:
				String boo = "true";
				for (int i = 0; i < li_car.size(); i++) {
					if (li_car.get(i).getSm_id().equals(smid)) {
						List<CmData> li_cm = li_car.get(i).getCmdata();
						double total_pri = 0;
						int total_num = 0;
						for (int j = 0; j < li_cm.size(); j++) {
							if (li_cm.get(j).getType().equals("2")) {
								total_pri += Double.valueOf(li_cm.get(j).getCm_price())
										* Double.valueOf(li_cm.get(j).getNumber());
								total_num += Integer.valueOf(li_cm.get(j).getNumber());
							}
						}
						// trim() lets the price and number strings carry surrounding spaces before
						// they are parsed.
						Double pir = Double.valueOf(li_cm.get(cmposition).getCm_price().trim());
						int numbers = Integer.valueOf(li_cm.get(cmposition).getNumber().trim());
						if (isOpt) {
							li_cm.get(cmposition).setType("2");
							total_pri += pir * numbers;
							total_num += numbers;
							li_car.get(i).setTotal_price(total_pri + "");
							li_car.get(i).setTotal_number(total_num + "");
							li_car.get(i).setCmdata(li_cm);
						} else {
							li_cm.get(cmposition).setType("1");
							total_pri -= pir * numbers;
							total_num -= numbers;
							li_car.get(i).setTotal_price(total_pri + "");
							li_car.get(i).setTotal_number(total_num + "");
							li_car.get(i).setCmdata(li_cm);
						}
						// The shop counts as fully selected, sm_type "2", only when none of its
						// items is still at type "1"; a single unselected item clears the shop
						// check box.
						for (int j = 0; j < li_cm.size(); j++) {
							if (li_cm.get(j).getType().equals("1")) {
								boo = "false";
							}
						}
						if (boo.equals("true"))
							li_car.get(i).setSm_type("2");
						else
							li_car.get(i).setSm_type("1");
					}
				}
				adapter.setList(li_car);
				adapter.notifyDataSetChanged();
				break;
			// A decrease is posted only while the quantity is above 1, so it never goes below 1;
			// at 1 a one-button prompt is shown and no request is made.
			case R.id.market_jian:
				for (int i = 0; i < li_car.size(); i++) {
					if (li_car.get(i).getSm_id().equals(smid)) {
						List<CmData> li_cm = li_car.get(i).getCmdata();
						if (Integer.valueOf(li_cm.get(cmposition).getNumber()) > 1) {
							http_edit(li_cm.get(cmposition).getId(), "2", li_car, li_cm, cmposition, isOpt, i);
						} else {
							dialog.set_Message("购买数量不能小于1件");
							dialog.set_rightButtonText("确定");
							dialog.isleftButton(View.GONE);
							dialog.set_rightButtonClick(new OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							if (getActivity() != null)
								dialog.show();
						}
					}
				}
				break;
			// An increase is always posted. The redraw below runs before the reply arrives; the
			// new number and totals are applied in http_edit's success callback.
			case R.id.market_jia:

				for (int i = 0; i < li_car.size(); i++) {
					if (li_car.get(i).getSm_id().equals(smid)) {
						List<CmData> li_cm = li_car.get(i).getCmdata();
						http_edit(li_cm.get(cmposition).getId(), "1", li_car, li_cm, cmposition, isOpt, i);
					}
				}
				adapter.setList(li_car);
				adapter.notifyDataSetChanged();
				break;
			// Item delete asks for confirmation first; the id and list are kept in fields because
			// dlgCall runs later and reads them there.
			case R.id.iv_market_item_delete:
				dlgId = cm.getId();
				dlgListcar = li_car;
				dlg = DialogUtil.showInfoDialog1(getActivity(), "温馨提示！", "是否确认删除？", "确认", "取消", new dlgCall());
				dlg.show();
				break;
			}
			super.deal(which, obj);
		}
	}

	/**
	 * 弹出框 、 确定、取消选择--回调函数
	 */
	public class dlgCall extends BackCall {
		public dlgCall() {
			super();
		}

		/**
		 * which is the pressed button id: confirm dismisses the dialog and posts user_cart_del for
		 * dlgId, and cancel only dismisses it.
		 */
		@Override
		public void deal(int which, Object... obj) {
			switch (which) {
			case R.id.confirm:
				dlg.dismiss();
				HttpDeteleSM(dlgId, dlgListcar);
				break;
			case R.id.cancel:
				dlg.dismiss();
				break;
			}
			super.deal(which, obj);
		}
	}

	/**
	 * Rechecks login and address on every resume, so returning from login or the address picker
	 * reloads the cart; on first display this runs after onCreateView's own check, so both run.
	 */
	@Override
	public void onResume() {
		getLoge(!TextUtils.isEmpty(ExitApplication.getUser_id()));
		list = new ArrayList<CartBean>();
		super.onResume();
	}

	/**
	 * session is true when a user id is stored. With an address id as well, the cart is requested;
	 * without one, the dialog offers the address picker, or its left button shows the empty-cart
	 * view. Without a user id, the dialog offers login or the same empty view.
	 */
	private void getLoge(boolean session) {
		Log.e("session", "session:" + session);
		if (session) {
			if (!TextUtils.isEmpty(ExitApplication.getAddress_id())) {
				List<CartBean> li = new ArrayList<CartBean>();
				HttpCartList(li);
			} else {
				dialog.set_Message("您还没有选择收货地址！");
				dialog.set_leftButtonText("稍后");
				dialog.set_rightButtonText("选择");

				dialog.set_rightButtonClick(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent it = new Intent();
						it.setClass(getActivity(), CommonLocationFragmentActivity.class);
						it.putExtra("type", "cart");
						startActivity(it);
					}
				});
				dialog.set_leftButtonClick(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						List<CartBean> li = new ArrayList<CartBean>();
						setLists(li);
					}
				});
				if (getActivity() != null)
					dialog.show();
			}
		} else {
			dialog.set_Message("您还没有登录,请先登录");
			dialog.set_leftButtonText("稍后");
			dialog.set_rightButtonText("登录");

			dialog.set_rightButtonClick(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent it = new Intent();
					it.setClass(getActivity(), LoginActivity.class);
					startActivity(it);

				}
			});
			dialog.set_leftButtonClick(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					List<CartBean> li = new ArrayList<CartBean>();
					setLists(li);
				}
			});
			if (getActivity() != null)
				dialog.show();
		}
	}

	/**
	 * Inflates sup_cart_list into the refreshable ScrollView and picks out listview, the
	 * empty-cart view and the clickable layout; mScrollView must already be set.
	 */
	private void setScrollView() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.sup_cart_list, null);
		listview = (MiListView) view.findViewById(R.id.listview_cart);
		layout_stay = (LinearLayout) view.findViewById(R.id.layout_stay_cart);
		layout = (LinearLayout) view.findViewById(R.id.layout_cart);
		layout.setOnClickListener(new onClic());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mScrollView.addView(view, params);
		listview.setDividerHeight(0);

	}

	/**
	 * Adds text (tag 0, resID a string) or an icon (tag 1, resID a drawable) to the right title
	 * area and makes it visible; any other tag only makes it visible. Each call adds one more
	 * child without removing earlier ones, and the method does nothing before views are injected.
	 */
	public void setRightShow(int tag, int resID) {
		if (right != null) {
			right.setVisibility(View.VISIBLE);
			if (tag == 0) {
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.textview, null);
				TextView text = (TextView) view.findViewById(R.id.text);
				text.setText(getResources().getString(resID));
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				right.addView(view, params);
			} else if (tag == 1) {
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.imageview, null);
				ImageView imageView = (ImageView) view.findViewById(R.id.icon);
				imageView.setImageResource(resID);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				right.addView(view, params);
			}
		}
	}

	/**
	 * One row per supermarket. The adapter keeps the list given to setList by reference, so the
	 * callbacks' in-place edits appear on the next notifyDataSetChanged.
	 */
	public class CartAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater flater;
		private List<CartBean> clist;
		private BackCall call;

		public CartAdapter(Context context) {
			this.context = context;
			flater = LayoutInflater.from(context);
		}

		public List<CartBean> getList() {
			return clist;
		}

		public void setList(List<CartBean> list) {
			clist = list;
		}

		public void setCall(BackCall call) {
			this.call = call;
		}

		/**
		 * Filled by ViewUtils.inject from the row layout and stored in the view's tag, so recycled
		 * rows skip the lookups.
		 */
		public class ViewHolder {
			@ViewInject(R.id.car_checked)
			private CheckBox check_all_car;
			@ViewInject(R.id.car_sup_number)
			private TextView market_number;
			@ViewInject(R.id.car_sup_money)
			private TextView car_allmoney;
			@ViewInject(R.id.car_sup_name)
			private TextView head_name;
			@ViewInject(R.id.listview_car_item)
			private MiListView listview;
			@ViewInject(R.id.car_btn)
			private Button car_btn;
			@ViewInject(R.id.ll_delete)
			private LinearLayout ll_delete;
			@ViewInject(R.id.listview_cart_list_sup_ll)
			private LinearLayout listview_cart_list_sup_ll;

		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return clist == null ? 0 : clist.size();
		}

		@Override
		public Object getItem(int position) {
			return clist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Binds a new or recycled row: the check box from sm_type, the name, the total number, the
		 * total price with a yuan suffix, and a new CartItemAdapter over the shop's items that
		 * calls MiBackCall. Each click listener sends the bean, the position and the current check
		 * box state to call.
		 */
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder holder = null;
			if (view == null) {
				holder = new ViewHolder();
				view = flater.inflate(R.layout.listview_cart_list, null);
				ViewUtils.inject(holder, view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Any sm_type other than "1" shows the shop as checked.
			if (clist.get(position).getSm_type().equals("1"))
				holder.check_all_car.setChecked(false);
			else
				holder.check_all_car.setChecked(true);
			holder.head_name.setText(clist.get(position).getSm_name());
			Log.e("clist.get(position).getTotal_number()", clist.get(position).getTotal_number() + "");
			holder.market_number.setText(clist.get(position).getTotal_number());// 商品数量
			holder.car_allmoney.setText(clist.get(position).getTotal_price() + "元"); // 商品金额
			// A new item adapter is made on every bind and also stored in ciAdapter, so that field
			// points at the adapter of the most recently bound row.
			ciAdapter = new CartItemAdapter(context);
			ciAdapter.setList(clist.get(position).getCmdata());
			ciAdapter.setCall(new MiBackCall());
			ciAdapter.notifyDataSetChanged();
			holder.listview.setAdapter(ciAdapter);
			holder.listview.setDividerHeight(0);
			// The anonymous listeners need a final copy; they read isChecked at click time, after
			// the box has toggled.
			final ViewHolder holder1 = holder;
			holder.check_all_car.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					call.deal(R.id.car_checked, clist.get(position), position, holder1.check_all_car.isChecked());
				}
			});
			holder.listview_cart_list_sup_ll.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					call.deal(R.id.listview_cart_list_sup_ll, clist.get(position), position,
							holder1.check_all_car.isChecked());
				}
			});

			holder.ll_delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					call.deal(R.id.ll_delete, clist.get(position), position, holder1.check_all_car.isChecked());
				}

			});
			holder.car_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					call.deal(R.id.car_btn, clist.get(position), position, holder1.check_all_car.isChecked());
				}
			});

			return view;
		}

	}

	/**
	 * Posts user_id to user_cart_list. Status 0 empties the list, and status 1 parses the smdata
	 * array into CartBean objects with Gson. setLists then shows the empty view or the list, and
	 * the adapter gets the new list only when it is non-empty. Both success and failure end the
	 * pull refresh state.
	 */
	private void HttpCartList(final List<CartBean> li) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", ExitApplication.getUser_id());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(getActivity(), true, "http://203.0.113.10:8045/app/api.ashx?action=user_cart_list",
				jsonObject, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						scrollView.onPullUpRefreshComplete();
						scrollView.onPullDownRefreshComplete();
						String jsonString = arg0.result.toString();
						Loger.i("222", "=====购物车1======" + jsonString);
						try {
							JSONObject json = new JSONObject(jsonString);
							String status = json.getString("status");
							json.getString("msg");
							// Status is parsed as an integer; any status other than 0 or 1 leaves
							// list as it was.
							switch (Integer.valueOf(status)) {
							case 0:
								list = new ArrayList<CartBean>();
								break;

							case 1:
								Gson gson = new Gson();
								list = gson.fromJson(json.getString("smdata"), new TypeToken<List<CartBean>>() {
								}.getType());
								Loger.i("222", "=====购物车2======" + list.toString());
								break;
							}
							// With an empty reply the adapter keeps its previous rows, but
							// listview is hidden, so they are not shown.
							if (setLists(list)) {
								adapter.setList(list);
								adapter.notifyDataSetChanged();
							}

						} catch (JSONException e) {
							Log.e("JSONException", "JSONException" + e.toString());
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						scrollView.onPullUpRefreshComplete();
						scrollView.onPullDownRefreshComplete();
					}
				});

	}

	/**
	 * The cart as last parsed. onCreateView and onResume reset it to a new empty list, and
	 * HttpCartList replaces it on each reply.
	 */
	private List<CartBean> list;

	/**
	 * Returns true for a non-empty list after showing listview and hiding the empty-cart view;
	 * otherwise it does the reverse and returns false.
	 */
	private boolean setLists(List<CartBean> li) {
		boolean z = false;
		Log.e("li", "li.size" + li.size());
		if (li != null && li.size() > 0) {
			layout_stay.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			z = true;
		} else {
			layout_stay.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		}
		return z;
	}

	/**
	 * Reloads the cart. A non-empty list is first cleared in place, together with the item list of
	 * the last bound item adapter, so the screen empties while the request runs; HttpCartList then
	 * replaces list with the reply.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		scrollView.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		List<CartBean> cat = adapter.getList();
		if (cat.size() <= 0) {
			page = 1;
			HttpCartList(cat);
		} else {
			cat.clear();
			adapter.setList(cat);
			adapter.notifyDataSetChanged();
			List<CmData> cm = ciAdapter.getList();
			cm.clear();
			ciAdapter.setList(cm);
			ciAdapter.notifyDataSetChanged();
			page = 1;
			HttpCartList(adapter.getList());
		}
	}

	/**
	 * Pull-up loading is disabled in onCreateView; this only raises page and ends the pull-up
	 * state without making a request.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		page++;
		scrollView.onPullUpRefreshComplete();
	}

	/**
	 * Handles a click on layout_cart: sets FragmentSelectActivity.remove to 1 and notifies the
	 * host through transfermsg. mbtnListener must already have been set by onAttach.
	 */
	private class onClic implements OnClickListener {
		@Override
		public void onClick(View v) {
			FragmentSelectActivity.remove = 1;
			mbtnListener.transfermsg();

		}
	}

	// 删除购物车内商品
	private void HttpDeteleSM(String id, final List<CartBean> li) {
		// Posts the item id to user_cart_del. Status "1" reloads the whole cart through
		// HttpCartList, so the totals come from the server; any other status toasts the server's
		// msg, and a network failure toasts a fixed message.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(getActivity(), true, "http://203.0.113.10:8045/app/api.ashx?action=user_cart_del",
				jsonObject, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String jsonString = arg0.result.toString();
						try {
							JSONObject json = new JSONObject(jsonString);
							String status = json.getString("status");
							String msg = json.getString("msg");
							if (TextUtils.equals(status, "1")) {
								HttpCartList(li);
							} else {
								toast.toastTOP(msg, Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						toast.toastTOP("网络请求失败", 1000);
					}
				});

	}

	// 删除选中店铺
	private void HttpDeteleCar(String id, final List<CartBean> li) {
		// Same flow as HttpDeteleSM, but posts sm_id to cart_sm_list_del to remove the whole shop.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sm_id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(getActivity(), true, "http://203.0.113.10:8045/app/api.ashx?action=cart_sm_list_del",
				jsonObject, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String jsonString = arg0.result.toString();
						try {
							JSONObject json = new JSONObject(jsonString);
							String status = json.getString("status");
							String msg = json.getString("msg");
							if (TextUtils.equals(status, "1")) {
								HttpCartList(li);
							} else {
								toast.toastTOP(msg, Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						toast.toastTOP("网络请求失败", 1000);
					}
				});

	}

	/**
	 * 购物车商品数量修改
	 */

	private void http_edit(String id, final String type, final List<CartBean> li_car, final List<CmData> li_cm,
			final int cmposition, final boolean isOpt, final int i) {
		// Posts the item id and type ("1" adds one, "2" removes one) to cart_edit. On status 1 it
		// sums the shop's selected items before changing the stored number, then moves that number
		// by one. When the item is selected, one unit price is added or removed: a selected 5.0 ×
		// 2 item becomes 5.0 × 3, and the shop total goes from 10.0 to 15.0. An unselected item is
		// only marked "1", and the totals are not written.
		JSONObject json = new JSONObject();
		try {
			json.put("id", id); // 商品id
			json.put("type", type); // 1增加 2减
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpUtilsSingle.doPost(getActivity(), true, "http://203.0.113.10:8045/app/api.ashx?action=cart_edit", json,
				new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				scrollView.onPullDownRefreshComplete();
				scrollView.onPullUpRefreshComplete();
				scrollView.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
				String jsonString = arg0.result.toString();
				try {
					JSONObject json = new JSONObject(jsonString);
					String status = json.getString("status");
					String msg = json.getString("msg");
					switch (Integer.valueOf(status)) {
					case 0:
						toast.toastTOP(msg, 1000);
						break;
					case 1:
						double total_pri = 0; // 商品合计
						int total_num = 0; // 商品数量
						// This loop's i is its own counter; after the loop, i again means the shop
						// index passed in.
						for (int i = 0; i < li_cm.size(); i++) {
							if (li_cm.get(i).getType().equals("2")) {
								total_pri += Double.valueOf(li_cm.get(i).getCm_price())
										* Double.valueOf(li_cm.get(i).getNumber());
								total_num += Integer.valueOf(li_cm.get(i).getNumber());
							}
						}
						if (type.equals("1")) {
							li_cm.get(cmposition)
									.setNumber(String.valueOf(Integer.parseInt(li_cm.get(cmposition).getNumber()) + 1));
							if (isOpt) {
								li_cm.get(cmposition).setType("2");
								total_pri += Double.valueOf(li_cm.get(cmposition).getCm_price());
								total_num += 1;
								li_car.get(i).setTotal_price(total_pri + "");
								li_car.get(i).setTotal_number(total_num + "");
								li_car.get(i).setCmdata(li_cm);
							} else {
								li_cm.get(cmposition).setType("1");
							}
						} else {
							li_cm.get(cmposition)
									.setNumber(String.valueOf(Integer.parseInt(li_cm.get(cmposition).getNumber()) - 1));
							if (isOpt) {
								li_cm.get(cmposition).setType("2");
								total_pri -= Double.valueOf(li_cm.get(cmposition).getCm_price());
								total_num -= 1;
								li_car.get(i).setTotal_price(total_pri + "");
								li_car.get(i).setTotal_number(total_num + "");
								li_car.get(i).setCmdata(li_cm);
							} else {
								li_cm.get(cmposition).setType("1");
							}
						}
						adapter.setList(li_car);
						adapter.notifyDataSetChanged();
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				toast.toastTOP("网络请求失败", 1000);
			}
		});
	}

	/**
	 * Requires the host activity to implement IBtnCallListener; a failed cast is rethrown as
	 * ClassCastException before super.onAttach runs.
	 */
	@Override
	public void onAttach(Activity activity) {
		try {

			mbtnListener = (IBtnCallListener) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString() + "must implement mbtnListener");
		}
		super.onAttach(activity);
	}

	/**
	 * Called by the host activity; here it only logs.
	 */
	@Override
	public void transfermsg() {
		Log.e("由Activity传输过来的信息", "由Activity传输过来的信息");
		System.out.println("由Activity传输来的信息");

	}
}
