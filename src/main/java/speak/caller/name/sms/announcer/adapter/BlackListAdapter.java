/*
 * Fills a list with one row per blacklist entry, showing its name and phone number, and turns a
 * tap on a row into a call to showDialogEDITDELETE on the hosting BlackList screen with that row's
 * position.
 */
package speak.caller.name.sms.announcer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import speak.caller.name.sms.announcer.BlackList;
import speak.caller.name.sms.announcer.R;
import speak.caller.name.sms.announcer.model.BlackListModel;

public class BlackListAdapter extends ArrayAdapter<BlackListModel> {
	Context context;
	private List<BlackListModel> objects;

	public BlackListAdapter(Context context, List<BlackListModel> blackList) {
		super(context, R.layout.black_list_row, blackList);
		this.context = context;
		objects = blackList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		System.gc();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView = inflater.inflate(R.layout.black_list_row, parent, false);

		TextView name = (TextView) rowView.findViewById(R.id.contactName);
		TextView number = (TextView) rowView.findViewById(R.id.number);

		String namemain = objects.get(position).name;
		String phonenumber = objects.get(position).phonenumber;

		name.setText(namemain);
		number.setText(phonenumber);

		// The context given to the constructor must be a BlackList, because the click casts it;
		// the captured position indexes the same list the row was drawn from.
		rowView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				((BlackList) context).showDialogEDITDELETE(position);
			}
		});

		return rowView;
	}

}
