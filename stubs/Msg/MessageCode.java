package Msg;

/**
 * Replacement of the outside conversion library's MessageCode: the text of each code that
 * Trans.Excutor.run returns.
 */
public class MessageCode {

	public static String getString(int code) {
		switch(code) {
		case 0: return "conversion completed";
		case 1: return "rule file can't be read";
		case 2: return "mapping ontology can't be read";
		case 3: return "source file can't be read";
		case 4: return "class is not in the mapping ontology";
		case 5: return "RDF file can't be written";
		default: return "unknown code "+code;
		}
	}
}
