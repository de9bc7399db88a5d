package u1;

/** Declaration only: ViewModelInitializer (the view-model class it creates). */
public class ViewModelInitializer {
    public Class clazz;
}
