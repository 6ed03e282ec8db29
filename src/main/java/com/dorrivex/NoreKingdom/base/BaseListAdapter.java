package com.dorrivex.NoreKingdom.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;

/**
 * List adapter with a view holder: subclasses build a holder per view type in onCreateViewHolder
 * and fill it in onBindViewHolder; the holder is kept in the row's tag and reused for recycled
 * rows of the same type.
 */
public abstract class BaseListAdapter<T, VH extends BaseListAdapter.BaseViewHolder> extends BaseAdapter {

	protected Context context;

	/** Never null: a null list given to the constructor or setData becomes an empty one. */
	protected ArrayList<T> data;

	/**
	 * Parent of the row being created; only set while getView builds a holder, so BaseViewHolder
	 * can inflate with the list's layout params.
	 */
	private ViewGroup parent;

	public BaseListAdapter(Context context) {
		this(context, null);
	}

	public BaseListAdapter(Context context, ArrayList<T> data) {
		super();
		this.context = context;
		this.data = data == null ? new ArrayList<T>() : data;
	}

	/**
	 * 创建ViewHolder
	 *
	 * @param parent
	 *            列表控件
	 * @param viewType
	 *            getItemViewType(position) 的值
	 */
	public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

	/**
	 * 将第position项的数据绑定到holder上
	 */
	public abstract void onBindViewHolder(VH holder, int position);

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when items are inserted or removed before it.
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		VH holder = null;
		// A recycled row is reused only when it was built by this adapter for the same view type.
		if (convertView != null && convertView.getTag() instanceof BaseListAdapter.BaseViewHolder) {
			BaseViewHolder tag = (BaseViewHolder) convertView.getTag();
			// Rows made by another adapter that shares the ListView's recycler, or rows of another
			// view type, hold different fields, so they are rebuilt instead of cast.
			if (tag.belongsTo(this) && tag.viewType == viewType) {
				holder = (VH) tag;
			}
		}
		if (holder == null) {
			// parent is set only while onCreateViewHolder runs, because the BaseViewHolder
			// constructor reads it. The finally clears it even if creation throws, so a holder
			// built outside getView inflates with a null parent.
			this.parent = parent;
			try {
				holder = onCreateViewHolder(parent, viewType);
			} finally {
				this.parent = null;
			}
			BaseViewHolder created = holder;
			// The view type is stored on the holder so that a later recycled row can be matched
			// against getItemViewType.
			created.viewType = viewType;
			created.getConvertView().setTag(holder);
		}
		onBindViewHolder(holder, position);
		return holder.getConvertView();
	}

	/**
	 * 替换全部数据并刷新列表，传入null时清空列表
	 */
	public void setData(ArrayList<T> data) {
		this.data = data == null ? new ArrayList<T>() : data;
		notifyDataSetChanged();
	}

	/**
	 * The same as setData, under the name that some screens call.
	 */
	public void setArrayList(ArrayList<T> data) {
		setData(data);
	}

	/**
	 * Returns the adapter's own list (never null), so changes to it show after
	 * notifyDataSetChanged.
	 */
	public ArrayList<T> getData() {
		return data;
	}

	/**
	 * 在列表末尾添加一项并刷新
	 */
	public void addData(T item) {
		data.add(item);
		notifyDataSetChanged();
	}

	/**
	 * Inflates the row layout with the adapter's context and injects the subclass's @ViewInject
	 * fields and event methods from it, so they are ready when the subclass constructor body runs.
	 */
	public class BaseViewHolder {
		private View convertView;
		private int viewType;

		public BaseViewHolder(int layoutResId) {
			// Inflating against parent with attachToRoot false gives the row the list's layout
			// params without adding it to the list.
			convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
			// Injection runs in the base constructor, before subclass field initializers. An
			// injected field that also had an initializer would be overwritten by that
			// initializer.
			ViewUtils.inject(this, convertView);
		}

		/**
		 * 行的根布局
		 */
		public View getConvertView() {
			return convertView;
		}

		private boolean belongsTo(BaseListAdapter<?, ?> adapter) {
			return BaseListAdapter.this == adapter;
		}
	}
}
