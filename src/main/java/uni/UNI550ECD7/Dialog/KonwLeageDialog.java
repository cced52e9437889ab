/*
 * Shows a centred dialog saying that a user shared a knowledge point, with its name, its price in
 * 课币 and its practice-question count, plus confirm and cancel controls. InitContent must be called
 * before the first show, because onCreate runs initView once on that show and copies the stored
 * strings into the views at that point. Later InitContent calls do not update them.
 * setMyOnclickListener must also be called first, since a confirm click invokes the stored
 * listener directly with the stored message and then dismisses the dialog.
 */
package uni.UNI550ECD7.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import uni.UNI550ECD7.R;

/**
 * 自定义的知识点分享dialog
 */

public class KonwLeageDialog extends Dialog {

    private ImageView imageButtonCancel;
    private TextView buttonConfirm;
    private MyOnclickListener mMyOnclickListener;
    private String message;
    private Context mContext;
    private TextView textView_BookName;
    private TextView textView_Price;
    private TextView textView_Topics;
    private TextView textView_UserName;

    private ImageView bookImage;

    String Name;
    String Price;
    String Topics;
    String User;

    public KonwLeageDialog(Context context) {
        super(context);
    }

    public KonwLeageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.knowleage_dialog_item01);
        setCanceledOnTouchOutside(true);//设置点击外部可关闭
        initView();
    }

    @Override
    public void show(){
        super.show();
        // Runs after super.show() so the window already has its content; changes to p only reach
        // the window through setAttributes, which makes it wrap its content and sit centred.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        p.width =  WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER;

        //这句一执行就ok
        getWindow().setAttributes(p);

    }

    private void initView() {
        this.imageButtonCancel = findViewById(R.id.imagebutton_cancel);
        this.buttonConfirm =  findViewById(R.id.button_confirm);
        this.textView_BookName=findViewById(R.id.bookName);
        this.textView_Price=findViewById(R.id.txt_Price);

        this.bookImage=findViewById(R.id.bookIcon);
        this.textView_Topics=findViewById(R.id.bookKnowTopics);
        this.textView_UserName=findViewById(R.id.txt_userName);
        this.buttonConfirm.setText("查看详情");
        this.textView_BookName.setText(Name);
        // Plain concatenation: a price of "20" shows as "20课币", and if InitContent was never
        // called the view shows "null课币".
        this.textView_Price.setText(Price+"课币");
        this.textView_Topics.setText("练习题 "+Topics);
        this.textView_UserName.setText(User+"给你分享了知识点");
        //确认按钮的监听事件
        this.buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("测试自定义dialog的按钮点击");
                // Hands back the message given to setMyOnclickListener, and the listener runs
                // before the dialog is dismissed.
                mMyOnclickListener.onYesClick(message);
                dismiss();
            }
        });
        //取消按钮的监听事件
        this.imageButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Only stores the four strings, which reach the views when initView runs on the first show.
     */
    public void InitContent(String BookName,String price,String topics,String user){
          this.Name=BookName;
          this.Price=price;
          this.Topics=topics;
          this.User=user;
    }


    //自定义一个回调接口来实现点击确定按钮部分的处理
    public interface MyOnclickListener {
        public void onYesClick(String msg);
    }



    public void setMyOnclickListener(String msg ,MyOnclickListener myOnclickListener) {
        this.message = msg;
        this.mMyOnclickListener = myOnclickListener;
    }


}
