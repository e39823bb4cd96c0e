/*
 * Shows an update prompt with a description and an update button; tapping the button starts
 * DownloadService with this dialog, and the service then feeds download states back through
 * receive. receive hides the button and shows the progress bar when a download is pending, moves
 * the bar on progress and completion, and passes completion or failure to the Listener, which also
 * hears the close icon.
 */
package org.cocos2dx.javascript.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;

import org.cocos2dx.javascript.R;

public class UpdateDialog extends Dialog {

    private ImageView mCloseIv;
    private TextView mDescTv;
    private Button mUpdateBtn;
    private NumberProgressBar mProgressBar;
    public Listener mListener;
    private String downUrl = "";
    private String contentStr = "";
    private Context mContext;

    public UpdateDialog(Context context,String downurl,String content) {
        super(context);
        mContext = context;
        this.downUrl = downurl;
        this.contentStr = content;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background lets the layout's own shape show, and touches outside do
        // not dismiss the dialog during a download.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_update);
        initView();
    }

    private void initView() {
        mCloseIv = findViewById(R.id.iv_update_close);
        mDescTv = findViewById(R.id.tv_desc);
        mUpdateBtn = findViewById(R.id.btn_update);
        mProgressBar = findViewById(R.id.view_progress);

        mCloseIv.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onClose();
            }
        });


        mUpdateBtn.setOnClickListener(view -> {
            // Passes this dialog so the service can report back; DownloadService keeps it in a
            // static field.
            DownloadService.start(mContext,downUrl,this);
        });

        mDescTv.setText(contentStr);
    }


    /**
     * Status codes come from DownloadService: 4 pending, 1 progress, 2 completed, 3 error; any
     * other code is ignored, and Listener calls are skipped while no listener is set.
     */
    public void receive(DownloadEvent downloadEvent) {

        if (downloadEvent.getStatus() == 2){
            mProgressBar.setProgress(downloadEvent.getProgress());
            if (mListener!=null){
                mListener.onDownloadComplete();
            }
        }else if (downloadEvent.getStatus() == 1){
            mProgressBar.setProgress(downloadEvent.getProgress());
        }else if(downloadEvent.getStatus() == 4){
            mUpdateBtn.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        }else if (downloadEvent.getStatus() == 3){
            if(mListener!=null){
                mListener.onDownloadFail();
            }
        }

    }

    public void setListener(Listener listener){
        this.mListener = listener;
    }

    public interface Listener {
        void onClose();
        void onDownloadComplete();
        void onDownloadFail();
    }
}
