package com.solnolor.animalsoundforkid;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ScreenSlidePage extends Fragment {
    private int imgId;
    private ImageView imageView;
    /**
     * Set before the page is added. The id is also kept in the arguments, which the framework
     * hands back when it re-creates this page.
     */
    public void setImageId(int id){
        imgId=id;
        Bundle args = new Bundle();
        args.putInt("imgId", id);
        setArguments(args);

    }
    /**
     * Public no-argument constructor lets the framework re-create this fragment.
     */
    public ScreenSlidePage() {
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.flagment_screen_slide, container, false);

         imageView=rootView.findViewById(R.id.imageview);
         imgId=getArguments().getInt("imgId");


        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this).load(imgId)
                .crossFade()
                .into(imageView);




        return rootView;
    }
}
