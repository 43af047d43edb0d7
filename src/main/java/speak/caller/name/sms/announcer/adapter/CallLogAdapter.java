/*
 * Builds the rows of a selectable call log list: each row shows the caller's name or number, a
 * letter badge coloured by the name's first character, a call-type icon, the duration, two
 * timestamps and a checkbox. Each tick is stored in the model's isCheck flag, so it survives the
 * row being rebuilt. Every change recounts all ticked entries and writes the total into the static
 * count label of CallLog as "Add (n)". Tapping anywhere on the row toggles the checkbox, which
 * goes through the same listener.
 */
package speak.caller.name.sms.announcer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import speak.caller.name.sms.announcer.CallLog;
import speak.caller.name.sms.announcer.R;
import speak.caller.name.sms.announcer.model.CallLogModel;

public class CallLogAdapter extends ArrayAdapter<CallLogModel> {
	Context context;
	private List<CallLogModel> objects;
	/**
	 * Number of ticked entries, rebuilt from zero on each checkbox change rather than moved by
	 * one, so after each change it equals the number of models whose isCheck is true.
	 */
	int count=0;

	public CallLogAdapter(Context context, List<CallLogModel> callLogs) {
		super(context, R.layout.calllog_row, callLogs);
		this.context = context;
		objects = callLogs;
	}

	@SuppressLint("DefaultLocale") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		System.gc();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is not reused, so each row gets
		// fresh listeners bound only to this position.
		View rowView = inflater.inflate(R.layout.calllog_row, parent, false);

		TextView name = (TextView) rowView.findViewById(R.id.contactName);
		TextView date = (TextView) rowView.findViewById(R.id.date);
		TextView time = (TextView) rowView.findViewById(R.id.time);
		TextView contactPic = (TextView) rowView.findViewById(R.id.contactPic);
		ImageView calltype = (ImageView) rowView.findViewById(R.id.calltype);
		TextView duration = (TextView) rowView.findViewById(R.id.duration);
		final CheckBox checkbox = (CheckBox) rowView.findViewById(R.id.checkbox);

		String namemain = objects.get(position).name;
		String
		contact = objects.get(position).contact;
		
		// Restored before the listener is attached below, so showing the saved state here does not
		// fire the recount.
		checkbox.setChecked(objects.get(position).isCheck);
		
	
		
		// The first character after trimming, for example "  bob" gives "b", which is shown as "B".
		// A blank name (a withheld number has neither name nor number) gives a blank " ".
		String nameFirst = (namemain.trim() + " ").substring(0, 1);
		contactPic.setText(nameFirst.toUpperCase());
		
		FrameLayout linearLay = (FrameLayout) rowView.findViewById(R.id.linearLay);
		
		// A call type other than these three strings leaves the icon view untouched.
		if ("Outgoing".equals(objects.get(position).callType)) {
			calltype.setImageResource(R.drawable.outgoning);
		} else if ("Incoming".equals(objects.get(position).callType)) {
			calltype.setImageResource(R.drawable.incomming);
		} else if ("Missed".equals(objects.get(position).callType)) {
			calltype.setImageResource(R.drawable.missed);
		}
		name.setText(namemain);
		// A name of exactly "Unknown" is replaced by the contact number, so unsaved callers are
		// listed by number.
		if (namemain.equals("Unknown")) {
			name.setText(contact);
		}
		duration.setText("Call durartion: "+objects.get(position).duration);
		date.setText(objects.get(position).time);
		time.setText(objects.get(position).date);
		
		
		// Each letter a to z, in either case, picks its own badge background; anything else, such
		// as a digit, a "+" or the blank from an empty name, falls to elseshape. Example: "Sam"
		// gives "S", which matches the s branch and uses sshape.
		if (nameFirst.equalsIgnoreCase("a")) {
			linearLay.setBackgroundResource(R.drawable.ashape);
		} else if (nameFirst.equalsIgnoreCase("b")) {
			linearLay.setBackgroundResource(R.drawable.bshape);
		} else if (nameFirst.equalsIgnoreCase("c")) {
			linearLay.setBackgroundResource(R.drawable.cshape);
		} else if (nameFirst.equalsIgnoreCase("d")) {
			linearLay.setBackgroundResource(R.drawable.dshape);
		} else if (nameFirst.equalsIgnoreCase("e")) {
			linearLay.setBackgroundResource(R.drawable.eshape);
		} else if (nameFirst.equalsIgnoreCase("f")) {
			linearLay.setBackgroundResource(R.drawable.fshape);
		} else if (nameFirst.equalsIgnoreCase("g")) {
			linearLay.setBackgroundResource(R.drawable.gshape);
		} else if (nameFirst.equalsIgnoreCase("h")) {
			linearLay.setBackgroundResource(R.drawable.hshape);
		} else if (nameFirst.equalsIgnoreCase("i")) {
			linearLay.setBackgroundResource(R.drawable.ishape);
		} else if (nameFirst.equalsIgnoreCase("j")) {
			linearLay.setBackgroundResource(R.drawable.jshape);
		}  else if (nameFirst.equalsIgnoreCase("k")) {
			linearLay.setBackgroundResource(R.drawable.kshape);
		} else if (nameFirst.equalsIgnoreCase("l")) {
			linearLay.setBackgroundResource(R.drawable.lshape);
		} else if (nameFirst.equalsIgnoreCase("m")) {
			linearLay.setBackgroundResource(R.drawable.mshape);
		} else if (nameFirst.equalsIgnoreCase("n")) {
			linearLay.setBackgroundResource(R.drawable.nshape);
		} else if (nameFirst.equalsIgnoreCase("o")) {
			linearLay.setBackgroundResource(R.drawable.oshape);
		} else if (nameFirst.equalsIgnoreCase("p")) {
			linearLay.setBackgroundResource(R.drawable.pshape);
		} else if (nameFirst.equalsIgnoreCase("q")) {
			linearLay.setBackgroundResource(R.drawable.qshape);
		} else if (nameFirst.equalsIgnoreCase("r")) {
			linearLay.setBackgroundResource(R.drawable.rshape);
		} else if (nameFirst.equalsIgnoreCase("s")) {
			linearLay.setBackgroundResource(R.drawable.sshape);
		} else if (nameFirst.equalsIgnoreCase("t")) {
			linearLay.setBackgroundResource(R.drawable.tshape);
		}  else if (nameFirst.equalsIgnoreCase("u")) {
			linearLay.setBackgroundResource(R.drawable.ushape);
		} else if (nameFirst.equalsIgnoreCase("v")) {
			linearLay.setBackgroundResource(R.drawable.vshape);
		} else if (nameFirst.equalsIgnoreCase("w")) {
			linearLay.setBackgroundResource(R.drawable.wshape);
		} else if (nameFirst.equalsIgnoreCase("x")) {
			linearLay.setBackgroundResource(R.drawable.xshape);
		} else if (nameFirst.equalsIgnoreCase("y")) {
			linearLay.setBackgroundResource(R.drawable.yshape);
		} else if (nameFirst.equalsIgnoreCase("z")) {
			linearLay.setBackgroundResource(R.drawable.zshape);
		} else {
			linearLay.setBackgroundResource(R.drawable.elseshape);
		}
		
	

		// Both branches store the new state in the model first and only then count every ticked
		// model across the whole list; the unqualified count is the adapter's field, reset to 0
		// just before. Example: with entries 2 and 5 ticked, ticking entry 7 gives 3 and the label
		// reads "Add (3)".
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					CallLogAdapter.this.count=0;
				       
					objects.get(position).isCheck = true;
					for (int i = 0; i < objects.size(); i++) {
						if(objects.get(i).isCheck){
							count++;
						    System.out.println();
						    }
					}
					
					// CallLog.count is read through the class, so it must already hold a view
					// whenever a box can be toggled.
					CallLog.count.setText("Add ("+CallLogAdapter.this.count+")");
				} else {
					CallLogAdapter.this.count=0;
					objects.get(position).isCheck = false;
					for (int i = 0; i < objects.size(); i++) {
						if(objects.get(i).isCheck){
							count++;
						    System.out.println();
						    }
					}
					CallLog.count.setText("Add ("+CallLogAdapter.this.count+")");
                  
				}
			}
		});
		// A tap on the row flips the checkbox; setChecked fires the listener above, so the model
		// and the label update just as if the box itself were tapped.
		rowView.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				if(checkbox.isChecked()){
					checkbox.setChecked(false);
				}else{
					checkbox.setChecked(true);
				}
			}
		});

		return rowView;
	}

}
