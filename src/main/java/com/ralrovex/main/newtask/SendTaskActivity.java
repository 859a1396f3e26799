/*
 * Screen for composing and submitting a task report. It holds contact fields prefilled from the
 * login session and stored preferences, a district spinner, a department multi-select filled from
 * the server, a location readout and up to three image attachments. Images come from a camera
 * capture or a gallery pick, pass through EditImage and return with result code 44. A confirmation
 * dialog then lets UploadHandler upload the file and show a thumbnail. The helper listeners and
 * handlers each hold this activity and read or write its package-private fields directly, so those
 * fields are the shared state of the whole flow.
 */
package com.ralrovex.main.newtask;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.rentenex.android.util.AlwaysMarqueeTextView;
import com.ralrovex.main.BaseMenuActivity;
import com.ralrovex.main.LocationApplication;
import com.ralrovex.main.Login;
import com.ralrovex.main.R;
import com.ralrovex.main.api.CrmApi;

import java.util.List;

public class SendTaskActivity extends BaseMenuActivity implements View.OnClickListener{
	SharedPreferences loginPreferences;
	Button resultButton;
	Button resetButton;
	EditText addressEditText;
	EditText personEditText;
	EditText unitEditText;
	EditText contentEditText;
	EditText phoneEditText;
	TextView latitudeText;
	TextView longitudeText;
	Spinner districtSpinner;
	Button departmentButton;
	AlwaysMarqueeTextView attachmentText;
	ImageView thumbnailView1;
	ImageView thumbnailView2;
	ImageView thumbnailView3;
	
	/**
	 * Labels for the district spinner. SubmitListener looks up districtIds by the spinner's
	 * position, so both arrays must keep the same length and order.
	 */
	String[] districts = {"相城区","北桥街道","望亭镇","黄桥街道","黄埭镇","度假区"
			,"开发区","太平街道","阳澄湖镇","渭塘镇","高铁新城","元和街道"};

    String[] districtIds = {"71b47b89-4f6b-4aa1-ab5f-a478bf50d329", "07a106a4-17e4-4578-8bae-8581a52f0b6f",
    		"248b102a-5256-4ffa-b52d-718c049521b8", "5110a9aa-0183-46be-ab53-03c12328fc25",
    		"57470f8e-d137-4d6f-9408-6af4e05a951e", "7a6bbc54-e3b0-4ee9-8114-e22b87164a3a",
    		"7f83df3e-6506-4747-a7d3-417d29015d57", "81b2f777-08ad-41d7-bd7d-39ae54260250",
    		"865991b3-6fd0-409f-a865-fa78a845ad26", "9c38c992-bda4-45e4-a6b7-2a079ac5fcfe",
    		"9ecc255e-97f0-4674-bfea-7cdeeb6fb0af", "f56336a3-7b89-49ab-a7f6-d7bf3c498f98"};	
    
	com.rentenex.android.util.DialogHelper dialogHelper;
	/**
	 * photoPath holds the image most recently captured or picked. pendingUploadPath is a copy
	 * taken when EditImage returns; UploadHandler prefers it and clears it after use.
	 */
	String photoPath;
	String pendingUploadPath;
	/**
	 * The gallery result intent, kept so ImageUriHandler can read its Uri.
	 */
	Intent pickedIntent;
	CrmApi taskService;
	private com.baidu.location.m locationClient;
	private double latitude = 0.0;
	private double longitude = 0.0;
	
	/**
	 * Index i of both arrays belongs to thumbnail view i+1. ThumbnailHandler nulls an index when
	 * its thumbnail is deleted, and SubmitListener skips null ids.
	 */
	String[] attachmentIds = new String[3];
	String[] attachmentNames = new String[3];
	//当前显示的图片控件索引
	int currentImageIndex = 0; 
	//确认后上传文件
	Handler uploadHandler = new UploadHandler(this);
	Handler imageUriHandler = new ImageUriHandler(this);
	//图片控制按钮处理
	Handler thumbnailHandler = new ThumbnailHandler(this);
	//业务流程处置部门
	List departments;
	//用户选择的子部门名称
	String selectedDepartmentNames = "";
	
	//隐藏最后一个显示的缩略图
	void hideLastThumbnail()
	{
		// Checks from slot 3 downward, so the highest visible thumbnail is hidden, the reverse of
		// the order in which the handlers fill slots. With none visible nothing changes, and the
		// attachment arrays are not touched.
		if(thumbnailView3.getVisibility() == View.VISIBLE){
			thumbnailView3.setVisibility(View.GONE);
		}else if(thumbnailView2.getVisibility() == View.VISIBLE){
			thumbnailView2.setVisibility(View.GONE);
		}else if(thumbnailView1.getVisibility() == View.VISIBLE){
			thumbnailView1.setVisibility(View.GONE);
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
        super.onActivityResult(requestCode, resultCode, data);
		// Result code 44 is tested before the request code, so it applies whether the image came
		// from the camera or the gallery.
		if(resultCode == 44)
		{
			
			pendingUploadPath = this.photoPath;
			if(pendingUploadPath!=null)
			{
				dialogHelper.showConfirmDialog("提示", "是否上传？",uploadHandler);
			}
		}
		else if(resultCode == Activity.RESULT_OK)
        { 
            // Request 1: photoPath, set by TakePhotoListener before the capture, names the
            // captured file, which is opened in EditImage under the same request code.
            if (requestCode == 1) 
            {
            	if(this.photoPath!=null)
            	{
	            	Intent loadImg = new Intent(this, EditImage.class);
	            	loadImg.putExtra("path", this.photoPath);
	                startActivityForResult(loadImg,requestCode);
            	}
            	
            } 
            else if(requestCode == 2 )
            { 
                // Request 2: the picked Uri is resolved to a file path through the MediaStore DATA
                // column. Only .jpg, .png and .bmp paths are sent to EditImage and recorded as
                // photoPath; other files are ignored.
                if (null != data) 
                { 
                	pickedIntent = data;
                	Uri uri = pickedIntent.getData();
                	String[] proj = { MediaStore.Images.Media.DATA };
    	        	Cursor actualimagecursor =  managedQuery(uri, proj, null, null, null);
    	        	
    	        	int actual_image_column_index = actualimagecursor
    	          		.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
    	        	actualimagecursor.moveToFirst();
                	
    	        	String imgPath = actualimagecursor.getString(actual_image_column_index);
    	        		               
                    if(imgPath.endsWith(".jpg") || imgPath.endsWith(".png") || imgPath.endsWith(".bmp"))
                    {
                    	Intent loadImg = new Intent(this, EditImage.class);
    	            	loadImg.putExtra("path", imgPath);
    	            	this.photoPath = imgPath;
    	                startActivityForResult(loadImg,requestCode);                		                    		                    	
		            }                  
               } 
            } 
            
        } 
        else
        {
        	// Any other result, such as a cancel, drops photoPath.
        	this.photoPath = null;
        } 
    } 

	@Override
	public void onClick(View v) 
	{
		// Every filled thumbnail registers this activity as its click listener, so this opens the
		// option dialog for the tapped view. The view is passed along so ThumbnailHandler knows
		// which slot to delete or preview.
		dialogHelper.showOptions("操作", "选择相应操作。", "删除","预览","取消",thumbnailHandler,v);
		
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assigntask);
		dialogHelper = new com.rentenex.android.util.DialogHelper(this);
		
		// initTabs runs before selectTab so that editTab exists when it is selected.
		this.initTabs();
		
		locationClient = ((LocationApplication)this.getApplication()).locationClient;
		taskService = new CrmApi(this);
		selectTab(editTab);
		loginPreferences = this.getSharedPreferences("LOGIN", Activity.MODE_PRIVATE);
		
		resultButton = (Button) findViewById(R.id.result);
		resetButton = (Button)findViewById(R.id.reset);
		addressEditText = (EditText) findViewById(R.id.e0);
		personEditText = (EditText) findViewById(R.id.e1);
		unitEditText = (EditText) findViewById(R.id.e2);
		contentEditText = (EditText) findViewById(R.id.e3);
		phoneEditText = (EditText) findViewById(R.id.e4);
		districtSpinner = (Spinner) findViewById(R.id.e5);
		departmentButton = (Button)findViewById(R.id.e9);
		latitudeText = (TextView)findViewById(R.id.e7);
		longitudeText = (TextView)findViewById(R.id.e8);
		
		thumbnailView1 = (ImageView)this.findViewById(R.id.img1);
		thumbnailView2 = (ImageView)this.findViewById(R.id.img2);
		thumbnailView3 = (ImageView)this.findViewById(R.id.img3);
		
		attachmentText = (AlwaysMarqueeTextView) findViewById(R.id.e6);

		personEditText.setText(Login.session.getContent());
		unitEditText.setText(Login.session.getCode());
		phoneEditText.setText(loginPreferences.getString("myphone", ""));
		
		ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,districts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        districtSpinner.setAdapter(adapter);	
        attachmentText.setOnClickListener(new TakePhotoListener(this));
        
		resultButton.setOnClickListener(new SubmitListener(this)); 
		
		// The department tree is requested once per creation. The department button gets its
		// dialog listener only if this callback receives a non-empty tree.
		DepartmentLoader callBack = new DepartmentLoader(this,this);  
        taskService.loadDepartTree(callBack); 
        
        ((LocationApplication)this.getApplication()).addressView = addressEditText;
        ((LocationApplication)this.getApplication()).latitudeView = latitudeText;
        ((LocationApplication)this.getApplication()).longitudeView = longitudeText;
        com.baidu.location.q option = new com.baidu.location.q();
        option.a( com.baidu.location.s.Battery_Saving);
        option.a( "bd09ll"); //设置坐标类型
        option.a();
        option.a( true);
        locationClient.a( option);
        locationClient.b();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() 
	{
		super.onStart();
		// onStart repeats this call each time the screen becomes visible again, pairing with the
		// call in onStop.
		locationClient.b();
		// The process-total request is skipped when the session code equals the literal "中心".
		if(!Login.session.getCode().equals("中心"))
		{
			ProcessTotalCallback callBack = new ProcessTotalCallback(this,this); 
			taskService.loadProcessTotal(callBack,Login.session.getCode()); 
		}
	}

	@Override
	protected void onStop() {
		
		// Location updates stop whenever the screen is hidden. They are requested again in
		// onStart.
		locationClient.c();
		super.onStop();
	}



}
