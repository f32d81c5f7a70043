/*
 * Lets the user size up to four rectangular zones of a stored pattern, switch each on or off, and
 * write them back to the template database. onCreate picks a layout from the pattern id extra,
 * loads the template, and sizes each zone view from its stored dead zone or marks it inactive. A
 * touch near a zone view's edge starts a resize in onTouch, and on release the new size and edge
 * position are recorded into deadZones. Clicking a label toggles its zone between active and
 * inactive. deadZones, deadZoneViews and labels are parallel arrays indexed 0 to 3, and OK saves
 * them as a new template.
 */
package fennevio.apps.touchblocker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.DeadZone;
import unnamed.Template;
import unnamed.TemplateCache;
import unnamed.TemplateDatabase;

public class ConfigureActivity extends Activity implements View.OnClickListener, View.OnTouchListener {

    Context context;
    Button okButton;
    Button cancelButton;
    
    Template template;
    
    /**
     * Slot i holds zone i, and null means that zone is inactive; null slots go into the saved
     * template as they are.
     */
    DeadZone[] deadZones;
    ViewGroup[] deadZoneViews;
    TextView[] labels;
    
    private final int minWidth = 170;
    private final int minHeight = 100;
    /**
     * Width in pixels of the edge band in which a touch starts a resize.
     */
    private final int borderSize = 50;
    
    /**
     * Set on ACTION_DOWN and read by the MOVE and UP events of the same gesture.
     */
    boolean resizing = false;
    
	int patternId = 0;
    
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int eventaction = event.getAction();
		int X = (int)event.getX();
		int Y = (int)event.getY();
		switch (eventaction ) {
		case MotionEvent.ACTION_DOWN:
			// finger touches the screen
			int w = v.getWidth();
            int h = v.getHeight();
			// A touch more than 50 pixels inside every edge lies in the interior; for example, on
			// a 300 by 200 view a touch at X=30 falls in the left band and starts a resize.
			if(X > borderSize && X < (w-borderSize) && Y > borderSize && Y < (h-borderSize)) {
				//touch away from the border: no resizing
				resizing = false;
			} else {
				//touch on the border: start resizing
				resizing = true;
			}
			break;
	
		case MotionEvent.ACTION_MOVE:
			// finger moves on the screen
			if(resizing) {
				int width = v.getWidth();
	            int height = v.getHeight();
	
	            //get layoutparams to change them
	            RelativeLayout.LayoutParams layout;
	            layout = (RelativeLayout.LayoutParams)v.getLayoutParams();
	
	            //check if at left/right screen border
	            if(v.getLeft() == 0) { //left
	                // The view is flush with the left of its parent, so the width becomes X; for
	                // example, X=250 gives 250. Dragging into the left band ends the resize
	                // instead.
	                if (X > borderSize) {
	                  layout.width = X;
	                } else {
	                   resizing = false;
	                   break;
	                }
	            } else if(v.getRight() == getResources().getDisplayMetrics().widthPixels) {
	                // A view flush with the right of the screen grows leftward, so the width
	                // becomes width minus X; for example, width 300 and X=100 gives 200.
	                if(X < v.getWidth() - borderSize) {
	                	  layout.width = width-X;
	                } else {
	                   resizing = false;
	                   break;
	                }            	
	            } else if(X >= 0 && X >= width/2) {
	                	  layout.width = X;
	            } else {
	                	  layout.width = width - X;
	            }
	
	            //check if at top/bottom screen border
	            if(v.getTop() == 0) { //top
	                // Vertical sizing follows the horizontal rules, using top, bottom and Y.
	                if (Y > borderSize) {
	                	   layout.height = Y;
	                } else {
	                	   resizing = false;
	                	   break;
	                }
	            } else if(v.getBottom() == getResources().getDisplayMetrics().heightPixels) {
	                if(Y < v.getHeight() - borderSize) {
	                	   layout.height = height-Y;
	                } else {
	                   resizing = false;
	                   break;
	                }          	
	            } else if(Y >= 0 && Y >= height/2) {
	                	   layout.height = Y;
	            } else {
	                	   layout.height = height - Y;
	            }
	
	            //check if below minimum and reset to minimum
	            if(layout.width < minWidth) {
	                // Whichever branch set the size, the zone is clamped to at least 170 by 100
	                // pixels.
	                layout.width = minWidth;
	            }
	            if(layout.height < minHeight) {
	                layout.height = minHeight;
	            }
	
	            //set the layoutparams
	            v.setLayoutParams(layout);        
			}
			break;
	
		case MotionEvent.ACTION_UP:
			// finger leaves the screen
			if(resizing) {
				// Only a resize of an active zone is stored; an inactive zone stays null until
				// onClick switches it on and records its size.
				int deadZoneId = getDeadzoneIndex(v);
				
				if (deadZones[deadZoneId] != null) {
					saveViewSize(v);
				}
			}
			
			break;
		}
		
		
		// Returning false leaves the event unconsumed, so the view's own touch handling also runs.
		return false;
	}
	
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Pattern ids 0, 1 and 2 select the rectangle, horizontal strip and vertical strip
        // layouts; any other id finishes the activity.
        patternId = intent.getIntExtra("fennevio.apps.touchblocker.EXTRA_PATTERN_ID", 0);
        
        switch (patternId) {
        case 0:
        	setContentView(R.layout.template_rectangle);
        	break;
        case 1:
        	setContentView(R.layout.template_strip_horizontal);
        	break;
        case 2:
        	setContentView(R.layout.template_strip_vertical);
        	break;
    	default:		 
    		this.finish();
    		break;
       }
        

        okButton = findViewById(R.id.buttonOk);
        cancelButton = findViewById(R.id.buttonCancel);
        
        // Four slots are always allocated; a layout lacking deadzone3 or deadzone4 leaves those
        // slots null.
        deadZones = new DeadZone[4]; 
        labels = new TextView[4];
        deadZoneViews = new ViewGroup[4]; 
        
        context = this;
     
        TemplateDatabase db = new TemplateDatabase(this);
        Template template = db.loadTemplate(patternId);

        // A null template leaves every zone view without sizes, listeners or label changes.
        if(template != null) {
	        for (int i=0; i<4; i++)
	        	deadZones[i] = template.getDeadZone(i);
	   
	        deadZoneViews[0] = findViewById(R.id.deadzone1);
	        labels[0] = findViewById(R.id.textview1);
	        labels[0].setOnClickListener(this);
	        
	        RelativeLayout.LayoutParams layout;
	        layout = (RelativeLayout.LayoutParams)deadZoneViews[0].getLayoutParams();
	        
	        // A stored zone sets the view's layout size; a missing one gets the inactive
	        // background and label.
	        if(deadZones[0] != null) {
	            layout.width  = deadZones[0].width;
	            layout.height = deadZones[0].height;
	            
	        	//set the layoutparams
	        	deadZoneViews[0].setLayoutParams(layout);
	        } else {
	            deadZoneViews[0].setBackgroundResource(R.drawable.resize_deadzone_inactive);
	            labels[0].setText(R.string.button_inactive_zone);
	        }
	        
	        deadZoneViews[0].setOnTouchListener(this);
	        
	       
	        deadZoneViews[1] = findViewById(R.id.deadzone2);  
	        labels[1] = findViewById(R.id.textview2);
	        labels[1].setOnClickListener(this);
	
	        layout = (RelativeLayout.LayoutParams)deadZoneViews[1].getLayoutParams();
	        if(deadZones[1] != null) {
	            layout.width  = deadZones[1].width;
	            layout.height = deadZones[1].height;
	            
	        	//set the layoutparams
	        	deadZoneViews[1].setLayoutParams(layout);
	        } else {        
	        	deadZoneViews[1].setBackgroundResource(R.drawable.resize_deadzone_inactive);
	        	labels[1].setText(R.string.button_inactive_zone);
	        }
	        

	        deadZoneViews[1].setOnTouchListener(this);
	        
	        
	        deadZoneViews[2] = findViewById(R.id.deadzone3);           	
	        labels[2] = findViewById(R.id.textview3);
	        
	        // The third and fourth zone views are optional, since findViewById returns null when
	        // the chosen layout lacks them.
	        if (deadZoneViews[2] != null) {
	        	
		        labels[2].setOnClickListener(this); 
		        
		        layout = (RelativeLayout.LayoutParams)deadZoneViews[2].getLayoutParams();
		        if(deadZones[2] != null) {
		            layout.width  = deadZones[2].width;
		            layout.height = deadZones[2].height;
		            
		        	//set the layoutparams
		        	deadZoneViews[2].setLayoutParams(layout);
		        } else {
		            deadZoneViews[2].setBackgroundResource(R.drawable.resize_deadzone_inactive);
		            labels[2].setText(R.string.button_inactive_zone);
		        }
		        
		        deadZoneViews[2].setOnTouchListener(this);	        	
	        }

	        
	        deadZoneViews[3] = findViewById(R.id.deadzone4);
	        labels[3] = findViewById(R.id.textview4);
	        
	        if (deadZoneViews[3] != null) {	
		        labels[3].setOnClickListener(this);
		        
		        layout = (RelativeLayout.LayoutParams)deadZoneViews[3].getLayoutParams();
		        if(deadZones[3] != null) {
		            layout.width  = deadZones[3].width;
		            layout.height = deadZones[3].height;
	            
		        	//set the layoutparams
		        	deadZoneViews[3].setLayoutParams(layout); 
		        } else {
		            deadZoneViews[3].setBackgroundResource(R.drawable.resize_deadzone_inactive);
		            labels[3].setText(R.string.button_inactive_zone);
		        }
		        
		        deadZoneViews[3].setOnTouchListener(this);
	        }
        }
        
    }
    
    public void buttonOkOnClick(View v) {   	
    	// The cached entry for this pattern is dropped before the new template is written to the
    	// database.
    	TemplateCache.invalidate(patternId);
    
   		template = new Template(patternId, deadZones[0], deadZones[1], deadZones[2], deadZones[3]);
    	
    	TemplateDatabase db = new TemplateDatabase(context);
		db.saveTemplate(template);
		
        finish();
    }
    
    
    /**
     * Maps a zone view's id to its array index; an unrecognised id falls back to 0.
     */
    private static int getDeadzoneIndex(View v) {
    	int index = 0;
    	
    	switch(v.getId()) {
        case R.id.deadzone1:
        	index = 0;
        	break;
        case R.id.deadzone2:
        	index = 1;
        	break;
        case R.id.deadzone3:
        	index = 2;
        	break;
        case R.id.deadzone4:
        	index = 3;
        	break;
        default:
        	break;
    	}
    	
    	return index;
    }
    
    /**
     * Records v's current size, and which edges of its parent it touches, into deadZones at v's
     * index.
     */
    public void saveViewSize(View v) {
    	int deadZoneId = getDeadzoneIndex(v);

		ViewGroup parent = (ViewGroup)v.getParent();
	    
		int pos_horizontal = 1;
		int pos_vertical = 1;
		
	    //check if at left/right border of the parent
	    if(v.getLeft() == 0) { //left
	    	// Horizontal codes are 4 for flush left, 5 for flush right and 1 for neither; left is
	    	// checked first.
	    	pos_horizontal = 4;
	    } else if(v.getRight() == parent.getWidth()) {
	    	pos_horizontal = 5;
	    } else {
	    	pos_horizontal = 1;
	    }

	    //check if at top/bottom border of the parent
	    if(v.getTop() == 0) { //top
	    	// Vertical codes are 2 for top, 3 for bottom and 1 for neither.
	    	pos_vertical = 2;
	    } else if(v.getBottom() == parent.getHeight()) {
	    	pos_vertical = 3;
	    } else {
	    	pos_vertical = 1;
	    }
	    	
	    // Width and height are narrowed to short before being stored.
	    deadZones[deadZoneId] = new DeadZone(pos_horizontal, pos_vertical, (short)v.getWidth(), (short)v.getHeight());   
    }
    
    public void buttonCancelOnClick(View v) {
        finish();
    }


	@Override
	public void onClick(View v) {
    	// textview1 and any unmatched id map to zone 0.
    	int deadZoneId = 0;
		switch (v.getId()) {
		case R.id.textview2:
			deadZoneId = 1;
			break;
		case R.id.textview3:
			deadZoneId = 2;
			break;
		case R.id.textview4:
			deadZoneId = 3;
			break;
		}
    	
    	// An inactive zone is switched on and its current view size saved at once; an active one
    	// is set to null, so OK stores it as inactive.
    	if(deadZones[deadZoneId] == null) {
    		//Set to ACTIVE
            deadZoneViews[deadZoneId].setBackgroundResource(R.drawable.resize_deadzone_active);
            labels[deadZoneId].setText(R.string.button_active_zone);        
        	saveViewSize(deadZoneViews[deadZoneId]);   

    	} else {
    		//Set to INACTIVE
            deadZoneViews[deadZoneId].setBackgroundResource(R.drawable.resize_deadzone_inactive);
            deadZones[deadZoneId] = null;
            labels[deadZoneId].setText(R.string.button_inactive_zone);
    	}
	}
}
