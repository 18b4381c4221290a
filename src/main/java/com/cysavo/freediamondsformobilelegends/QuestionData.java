/*
 * Pairs a question string with a growable list of answer strings.
 */
package com.cysavo.freediamondsformobilelegends;

import java.util.ArrayList;

public class QuestionData {


    public String question="";
    public ArrayList<String> answer = new ArrayList<>();

}
