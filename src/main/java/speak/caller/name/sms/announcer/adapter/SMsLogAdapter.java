/*
 * Builds rows for a selectable message log, each showing the sender's name or number, the message
 * text, two timestamps and a checkbox whose state is kept in the model's isCheck flag. The
 * checkbox listener only stores that state; the "Add (n)" total in SmsLog's static count label is
 * recounted from the row tap handler.
 */
package speak.caller.name.sms.announcer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.List;

import speak.caller.name.sms.announcer.R;
import speak.caller.name.sms.announcer.SmsLog;
import speak.caller.name.sms.announcer.model.SmsLogModel;

public class SMsLogAdapter extends ArrayAdapter<SmsLogModel> {
	Context context;
	private List<SmsLogModel> objects;
	int count=0;

	public SMsLogAdapter(Context context, List<SmsLogModel> smsLogs) {
		super(context, R.layout.sms_log_row, smsLogs);
		this.context = context;
		objects = smsLogs;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		System.gc();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView = inflater.inflate(R.layout.sms_log_row, parent, false);

		TextView name = (TextView) rowView.findViewById(R.id.contactName);
		TextView date = (TextView) rowView.findViewById(R.id.date);
		TextView time = (TextView) rowView.findViewById(R.id.time);
		TextView sms = (TextView) rowView.findViewById(R.id.sms);
		final CheckBox checkbox = (CheckBox) rowView.findViewById(R.id.checkbox);

		String namemain = objects.get(position).name;
		String smsText = objects.get(position).sms;
		String
		cont = objects.get(position).contactnumber;
		// Applied before the listener is attached, so restoring the saved tick does not write back
		// to the model.
		checkbox.setChecked(objects.get(position).isCheck);
		
		name.setText(namemain);
		// Senders saved under the name "Unknown" are shown by their number instead.
		if (namemain.equals("Unknown")) {
			name.setText(cont);
		}
		sms.setText(smsText);
		date.setText(objects.get(position).time);
		time.setText(objects.get(position).date);
		
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					
					       
					objects.get(position).isCheck = true;
				} else {
					
					objects.get(position).isCheck = false;
                  
				}
			}
		});
		// setChecked runs the checkbox listener synchronously before the loop, so the model
		// already holds the new state when ticked entries are counted; the count field is zeroed
		// first, then incremented once per ticked model. Example: with two ticked, tapping an
		// unticked row shows "Add (3)".
		rowView.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				if(checkbox.isChecked()){
					SMsLogAdapter.this.count=0;
					checkbox.setChecked(false);
					for (int i = 0; i < objects.size(); i++) {
						if(objects.get(i).isCheck){
							count++;
						    System.out.println();
						    }
					}
					SmsLog.count.setText("Add ("+SMsLogAdapter.this.count+")");
				}else{
					SMsLogAdapter.this.count=0;
					checkbox.setChecked(true);
					for (int i = 0; i < objects.size(); i++) {
						if(objects.get(i).isCheck){
							count++;
						    System.out.println();
						    }
					}
					SmsLog.count.setText("Add ("+SMsLogAdapter.this.count+")");
				}
			}
		});

		return rowView;
	}

	 
}
