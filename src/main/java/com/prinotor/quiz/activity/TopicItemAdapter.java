/*
 * Shows one row per topic in the list it is given, and each row shows only that topic's title. The
 * adapter inflates a row from the topic layout only when the list hands it no view to recycle, and
 * otherwise fills the recycled view again.
 */
package com.prinotor.quiz.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prinotor.quiz.vo.TopicVO;

import java.util.ArrayList;

/**
 * Renders each topic row with its title.
 */
public class TopicItemAdapter extends ArrayAdapter<TopicVO> {

        /**
         * Rows are read from this list by position, and the same list is passed to the superclass.
         */
        private ArrayList<TopicVO> topics;
        /**
         * Used only to get the layout inflater when a new row has to be built.
         */
        private Context context;

        public TopicItemAdapter (Context context, int textViewResourceId, ArrayList<TopicVO> topics) {
                super(context, textViewResourceId, topics);
                this.topics = topics;
                this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                // A recycled row already holds the label view, so inflating happens only for the
                // first rows the list asks for.
                if (v == null) {
                        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        v = vi.inflate(R.layout.topiclayout, null);
                }
                // The position indexes this list directly, so it must be below topics.size().
                TopicVO topicVO = topics.get(position);
                // For a null entry or a layout without the label, the row is returned as it is,
                // and a recycled row keeps the title it showed before.
                if (topicVO != null) {
                	TextView topicLabel = (TextView) v.findViewById(R.id.topiclabel);
                    if (topicLabel != null) {
                    	topicLabel.setText(topicVO.getTopicTitle());
                    }
                }
                return v;
        }

}
