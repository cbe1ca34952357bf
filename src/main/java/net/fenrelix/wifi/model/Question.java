/*
 * Plain public-field data holders: a question item holding its list of answer items, wrapped with
 * two integer counters.
 */
package net.fenrelix.wifi.model;

import java.util.List;

public class Question {

    public static class AnswerItem {
        public String answer;
        public int is_right;
        public String id;
    }

    public static class QuestionItem {
        public String audio_url;
        public String image_url;
        public String title;

        public String id;
        /**
         * Null until assigned; no list is created by default.
         */
        public List<Question.AnswerItem> answer_list;
    }

    public int game_level;
    public QuestionItem question;
    public int play_num;
}
