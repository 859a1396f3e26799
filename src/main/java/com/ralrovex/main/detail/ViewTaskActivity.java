/*
 * Work-order details screen with two modes toggled by two buttons. Mode 0 shows the order's own
 * fields from detailMap. Mode 1, the starting mode, loads the processing records for the order's
 * basecode through CrmApi. onCreate reads b_basecode from the launching intent, wires both buttons
 * to onClick and draws the first mode. Each click sets mode and calls updateView, which disables
 * the active mode's button and colours it.
 */
package com.ralrovex.main.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.rentenex.android.util.CommonDetailsActivity;
import com.ralrovex.main.R;
import com.ralrovex.main.api.CrmApi;

import java.util.LinkedHashMap;

public class ViewTaskActivity extends CommonDetailsActivity implements OnClickListener{
	Button detailButton;
	Button flowButton;
	/**
	 * TaskDetailCallback reads this to drop replies that arrive after a switch to detail mode.
	 */
	int mode = 1;//1=flow 0=detail
	String basecode;
	CrmApi api;
	/**
	 * Both branches clear the current details first, so switching modes replaces the shown blocks
	 * rather than appending to them.
	 */
	private void updateView(){
		if(mode==1){
			clearDetails();
			detailButton.setClickable(true);
			flowButton.setClickable(false);
			flowButton.setTextColor(0xffd69c52);
			detailButton.setTextColor(Color.BLACK);
			TaskDetailCallback cb = new TaskDetailCallback(this,this);
			api = new CrmApi(this);
			// Without a b_basecode extra no request is sent, and the flow view stays empty.
			if(basecode!=null){
				api.loadBusinessList(basecode, cb);
			}
		}else{
			clearDetails();
			detailButton.setClickable(false);
			flowButton.setClickable(true);
			detailButton.setTextColor(0xffd69c52);
			flowButton.setTextColor(Color.BLACK);
			// Missing fields show as "null" through string concatenation, except the processing
			// unit and address, which become empty strings.
			if(detailMap!=null){
				LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
				map.put("发起人",""+ detailMap.get("b_actionper"));
				map.put("发起部门",""+ detailMap.get("b_actiondep"));
				map.put("发起时间 ",""+ detailMap.get("bworkDatetimebox1"));
				map.put("内容 ",""+ detailMap.get("b_accusematter"));
				map.put("处置单位 ",(detailMap.get("b_processdep")==null?"":""+ detailMap.get("b_processdep")));
				map.put("地址 ",(detailMap.get("b_address")==null?"":""+ detailMap.get("b_address")));
				map.put("附件",""+ detailMap.get("b_pname"));
				map.put("b_pstate",""+detailMap.get("b_pstate"));
				addDetail(map);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// As set up in onCreate, button1 is the detail button and button2 is the flow button.
		if(v.getId()==R.id.button1){
			mode = 0;
			updateView();
		}else if(v.getId()==R.id.button2){
			mode = 1;
			updateView();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeaderTitle("工单详情");
		detailButton = (Button)findViewById(R.id.button1);
		flowButton = (Button)findViewById(R.id.button2);
		basecode = getIntent().getStringExtra("b_basecode");
		detailButton.setOnClickListener(this);
		flowButton.setOnClickListener(this);
		updateView();
	}

}
