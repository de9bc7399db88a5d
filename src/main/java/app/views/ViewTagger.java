package app.views;

/** Declaration only: the view tag ids of a library copy (-1 means unused). */
public class ViewTagger {
    public int timestampTagId = -1;
    public int clearTagId = -1;
}
