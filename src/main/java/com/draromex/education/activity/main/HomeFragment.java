/*
 * Builds the home screen: a settings icon and three image buttons. Every tap first pauses the home
 * ad. The three image buttons then record a type in PaiConfig and open PaiActivity. The buttons
 * map to types out of order: ivHome1 gives "3", ivHome2 gives "1" and ivHome3 gives "2".
 */
package com.draromex.education.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.AdManager;

import com.draromex.education.activity.SettingActivity;
import com.draromex.education.activity.other.PaiActivity;
import com.draromex.utillib.activity.BaseFragment;
import com.rentevan.paizhaoshushu.databinding.MainHomeFragmentBinding;

import config.PaiConfig;

public class HomeFragment extends BaseFragment {

    private MainHomeFragmentBinding binding;

    private void openSettings(View v) {
        AdManager.getInstance().pauseHomeAd();

        SettingActivity.start(requireContext());
    }

    private void openPaiType3(View v) {
        AdManager.getInstance().pauseHomeAd();

        // The type is stored before PaiActivity is started, and the same order is kept in the two
        // handlers below.
        PaiConfig.setType("3");

        PaiActivity.start(requireContext());
    }

    private void openPaiType1(View v) {
        AdManager.getInstance().pauseHomeAd();

        PaiConfig.setType("1");

        PaiActivity.start(requireContext());
    }

    private void openPaiType2(View v) {
        AdManager.getInstance().pauseHomeAd();

        PaiConfig.setType("2");

        PaiActivity.start(requireContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MainHomeFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are attached in onViewCreated because binding is only set once onCreateView
        // has inflated the layout.
        binding.ivSetting.setOnClickListener(this::openSettings);
        binding.ivHome1.setOnClickListener(this::openPaiType3);
        binding.ivHome2.setOnClickListener(this::openPaiType1);
        binding.ivHome3.setOnClickListener(this::openPaiType2);
    }
}
