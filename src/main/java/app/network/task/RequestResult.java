package app.network.task;

import java.io.InputStream;
import java.util.List;

public class RequestResult
{

	public List<name.value.pairs.NameValuePair>	params		= null;
	public String				response	= null;
	public Integer				statusCode	= 0;


	public RequestResult(NetworkManager networkManager)
	{

	}


	/**
	 * Stores the code and returns true only for 200; every other code leaves a short label in
	 * response instead of a body.
	 */
	public final boolean checkStatus(int responseCode)
	{
		statusCode = responseCode;

		boolean result = false;
		// 504 and 408 are checked before the 5xx range, so a gateway timeout gets its own label
		// rather than "ServerError".
		if (statusCode == 504 || statusCode == 408)
		{
			response = "ServerSideTimeout";
		}
		else if (statusCode == 404)
		{
			response = "NotFound";
		}
		else if (statusCode == 403)
		{
			response = "AccessDenied";
		}
		else if (statusCode >= 500 && statusCode <= 599)
		{
			response = "ServerError";
		}
		else if (statusCode == 200)
		{
			result = true;
		}
		else
		{
			response = "error";
		}

		return result;
	}


	public boolean readBody(InputStream is)
	{
		boolean result;

		// The "\\A" delimiter makes the Scanner return the whole stream as one token; an empty
		// stream has none.
		java.util.Scanner scanner = new java.util.Scanner(is, "UTF-8").useDelimiter("\\A");
		response = scanner.hasNext() ? scanner.next() : null;

		if (response != null) {
			// Is it an exception or an error?
			String respLowerCase = response.toLowerCase();
			// Only short bodies, under 15 characters, that mention "exception" or "error" count as
			// failures; longer text passes through.
			if (respLowerCase.length() < 15 && (respLowerCase.contains("exception") || respLowerCase.contains("error"))) {
				response = "NoData";
				return false;
			}

			// An empty answer is still a readable response; it is reported as "NoData".
			if (!response.equalsIgnoreCase("nodata")) {
				result = true;
			} else {
				result = true;
				response = "NoData";
			}
		} else {
			result = true;
			response = "NoData";
		}

		return result;
	}

}
