/*
 * Builds rows for a multi-select list of phone contacts, each with a name, a number, a letter
 * badge and a checkbox. Ticks are stored in each contact's isCheck flag, so they persist when rows
 * are rebuilt. Every change recounts the whole list and shows the total in the static count label
 * of ContactList as "Add (n)". Tapping a row toggles its checkbox through the same listener.
 */
package speak.caller.name.sms.announcer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import speak.caller.name.sms.announcer.ContactList;
import speak.caller.name.sms.announcer.PhoneContactNumbers;
import speak.caller.name.sms.announcer.R;

public class CustemContactAdapter extends ArrayAdapter<PhoneContactNumbers> {
	Context context;
	private List<PhoneContactNumbers> objects;
	/**
	 * Ticked-contact total, cleared and recounted over the whole list on every checkbox change.
	 */
	int count=0;

	public CustemContactAdapter(Context context, List<PhoneContactNumbers> allContactOfMyPhone) {
		super(context, R.layout.fullscreencaller_contat_item, allContactOfMyPhone);
		this.context = context;
		objects = allContactOfMyPhone;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		System.gc();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated fresh on every call, ignoring convertView, so the listeners set below belong
		// only to this position.
		View rowView = inflater.inflate(R.layout.fullscreencaller_contat_item, parent, false);

		TextView name = (TextView) rowView.findViewById(R.id.contactName);
		TextView contactText = (TextView) rowView.findViewById(R.id.contact);
		TextView contactPic = (TextView) rowView.findViewById(R.id.contactPic);
		final CheckBox checkbox = (CheckBox) rowView.findViewById(R.id.checkbox);

		String namemain = objects.get(position).name;
		String
		contact = objects.get(position).contact;
		
		// Set before the change listener is attached, so showing the saved tick does not trigger a
		// recount.
		checkbox.setChecked(objects.get(position).isCheck);
		
	
		
		// The name must contain at least one non-space character, because an empty trimmed string
		// makes substring(0, 1) throw; "  ann" gives "a", shown as "A".
		String nameFirst = namemain.trim().substring(0, 1);
		contactPic.setText(nameFirst.toUpperCase());
		
		FrameLayout linearLay = (FrameLayout) rowView.findViewById(R.id.linearLay);
		
		// Letters a to z in either case each select their own background; a first character such
		// as a digit or "+" uses elseshape. Example: "Zoe" gives "Z" and zshape.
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

		name.setText(namemain);
		contactText.setText(contact);

		// Each branch stores the new state in the model first and only then counts, so the total
		// includes this row; count without a qualifier is the adapter's field, zeroed just before
		// the loop. Example: unticking one of three ticked contacts gives "Add (2)".
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					CustemContactAdapter.this.count=0;
				       
					objects.get(position).isCheck = true;
					for (int i = 0; i < objects.size(); i++) {
						if(objects.get(i).isCheck){
							count++;
						    System.out.println();
						    }
					}
					
					// ContactList.count is read through the class, so it must be set before any
					// contact can be ticked.
					ContactList.count.setText("Add ("+CustemContactAdapter.this.count+")");
				} else {
					CustemContactAdapter.this.count=0;
					objects.get(position).isCheck = false;
					for (int i = 0; i < objects.size(); i++) {
						if(objects.get(i).isCheck){
							count++;
						    System.out.println();
						    }
					}
					ContactList.count.setText("Add ("+CustemContactAdapter.this.count+")");
                  
				}
			}
		});
		// Tapping the row flips the checkbox, and setChecked invokes the listener above, keeping
		// model and label in step.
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
