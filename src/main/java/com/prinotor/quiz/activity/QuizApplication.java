/*
 * Initialises the Scoreloop singleton when the application starts and destroys it in onTerminate,
 * so activities such as Quiz can call ScoreloopManagerSingleton.get().
 */
package com.prinotor.quiz.activity;

import android.app.Application;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

public class QuizApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ScoreloopManagerSingleton.init(this, "YOUR_SCORELOOP_GAME_SECRET");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        
        ScoreloopManagerSingleton.destroy();
    }
}
