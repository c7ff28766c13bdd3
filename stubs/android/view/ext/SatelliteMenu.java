// 卫星菜单的替身 (stand-in for the satellite menu library's SatelliteMenu): a plain row of item
// icons; a click on one tells the listener its id.
package android.view.ext;

import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SatelliteMenu extends LinearLayout {
	public interface SateliteClickedListener {
		void eventOccured(int id);
	}

	private SateliteClickedListener listener;

	public SatelliteMenu(Context context) {
		this(context, null);
	}

	public SatelliteMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void addItems(List<SatelliteMenuItem> items) {
		int size = (int) (48 * getResources().getDisplayMetrics().density);
		for (final SatelliteMenuItem item : items) {
			ImageView iv = new ImageView(getContext());
			iv.setImageResource(item.getImgResourceId());
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.eventOccured(item.getId());
				}
			});
			addView(iv, new LayoutParams(size, size));
		}
	}

	public void setOnItemClickedListener(SateliteClickedListener l) {
		listener = l;
	}
}
